/*
 * Adds no behaviour: the constructor passes manager, container and callback straight to
 * BannerLoadCallback, which does all the work.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Puts a loaded splash ad into its container, as BannerLoadCallback does for banners.
 */
public class SplashLoadCallback extends BannerLoadCallback {

    public SplashLoadCallback(AdManager manager, ViewGroup container, AdManager.AdCallback<Object> callback) {
        super(manager, container, callback);
    }
}
