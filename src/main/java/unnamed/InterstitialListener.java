/*
 * Callbacks for an interstitial ad's life cycle: init, readiness, showing, clicks, opening,
 * closing and visibility; the failure callbacks carry an ErrorInfo.
 */
package unnamed;

public interface InterstitialListener {

    void onInterstitialInitSuccess();

    void onInterstitialInitFailed(ErrorInfo error);

    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(ErrorInfo error);

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(ErrorInfo error);

    void onInterstitialAdClicked();

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdVisible();

}
