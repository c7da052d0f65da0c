/*
 * Mutable pair of fields with no behaviour. Both stay null until a caller assigns them.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.base.MyApp;

/**
 * A MyApp.BubbleAnimator and the group that ClearCacheTask spawns its bubble in.
 */
public class CacheHolder {
    public MyApp.BubbleAnimator animator;
    public ViewGroup group;
}
