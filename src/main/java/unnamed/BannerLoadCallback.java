/*
 * An AdSdk.AdLoader bound to one container and an optional AdCallback. The shown and closed events
 * are not passed on to the callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a loaded banner into its container, replacing the previous one; on failure the container
 * is left empty. The caller's callback, if any, hears the load and the failure.
 */
public class BannerLoadCallback implements AdSdk.AdLoader {

    public final AdManager manager;
    public final ViewGroup container;
    public final AdManager.AdCallback<Object> callback;

    public BannerLoadCallback(AdManager manager, ViewGroup container, AdManager.AdCallback<Object> callback) {
        this.manager = manager;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(String adId, Object ad) {
        // Clearing first keeps at most one banner in the container across repeated loads.
        container.removeAllViews();
        // The ad object must be a View. Anything else throws ClassCastException here, after the
        // container has been cleared and before the callback is told.
        container.addView((View) ad);
        if (callback != null) {
            callback.onAdLoaded(adId, ad);
        }
    }

    @Override
    public void onAdFailed(String adId, String error) {
        container.removeAllViews();
        if (callback != null) {
            callback.onAdFailed(adId, error);
        }
    }

    @Override
    public void onAdShown(String adId) {
    }

    @Override
    public void onAdClosed(String adId) {
    }
}
