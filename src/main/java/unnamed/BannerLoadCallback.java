package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a loaded banner into its container, replacing the previous one; on failure the container
 * is left empty.
 */
public class BannerLoadCallback implements AdSdk.AdLoader {

    public final AdManager manager;
    public final ViewGroup container;

    public BannerLoadCallback(AdManager manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void onAdLoaded(String adId, Object ad) {
        container.removeAllViews();
        container.addView((View) ad);
    }

    @Override
    public void onAdFailed(String adId, String error) {
        container.removeAllViews();
    }

    @Override
    public void onAdShown(String adId) {
    }

    @Override
    public void onAdClosed(String adId) {
    }
}
