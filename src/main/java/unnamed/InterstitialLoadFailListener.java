/*
 * Declares one callback that receives the ErrorInfo of a failed interstitial load.
 */
package unnamed;

public interface InterstitialLoadFailListener {
    void onInterstitialAdLoadFailed(ErrorInfo error);
}
