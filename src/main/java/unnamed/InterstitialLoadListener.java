/*
 * Sits between the ad SDK and AdManager's stored callback, reading both through AdManager's static
 * accessors.
 */
package unnamed;

/**
 * Receives the interstitial loads of AdManager: a loaded ad is stored through setAd, and every
 * event goes on to the callback stored by show2. After the close that callback is cleared.
 */
public class InterstitialLoadListener implements AdSdk.AdLoader {

    public final AdManager manager;

    public InterstitialLoadListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(String adId, Object ad) {
        // Stored before the null check, so a loaded ad is kept even when no callback is waiting.
        AdManager.setAd(manager, ad);
        if (AdManager.getCallback(manager) != null) {
            AdManager.getCallback(manager).onAdLoaded(adId, ad);
        }
    }

    @Override
    public void onAdFailed(String adId, String error) {
        // Every forward checks for null first, so with no callback set, fail and shown events are
        // dropped.
        if (AdManager.getCallback(manager) != null) {
            AdManager.getCallback(manager).onAdFailed(adId, error);
        }
    }

    @Override
    public void onAdShown(String adId) {
        if (AdManager.getCallback(manager) != null) {
            AdManager.getCallback(manager).onAdShown(adId);
        }
    }

    @Override
    public void onAdClosed(String adId) {
        if (AdManager.getCallback(manager) != null) {
            // Cleared after the forward, so events reach no callback until a new one is set; the
            // true argument is fixed here.
            AdManager.getCallback(manager).onAdClosed(adId, true);
            AdManager.setCallback(manager, null);
        }
    }
}
