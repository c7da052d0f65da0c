/*
 * Returns SYSTEM_UI_FLAG_VISIBLE, which clears all flags, when not immersive. Otherwise it returns
 * a layout-stable fullscreen set whose sticky immersive mode lets swiped bars reappear only
 * briefly.
 */
package unnamed;

import android.view.View;

public final class SystemUiHelper {
    public static int getUiFlags(boolean immersive) {
        if (!immersive) {
            return View.SYSTEM_UI_FLAG_VISIBLE;
        }
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
}
