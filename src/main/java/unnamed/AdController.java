/*
 * Contract an ad implementation fulfils so it can be loaded for an activity, checked, shown and
 * released.
 */
package unnamed;

import android.app.Activity;

public interface AdController {
    void loadAd(Activity activity, String appId, String configJson);

    void show();

    void setAdListener(StateListener listener);

    boolean isReady();

    void destroy();
}
