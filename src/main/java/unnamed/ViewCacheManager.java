/*
 * Posted once to end a FlyingImageAnimator overlay. The flag is cleared before removeView, so
 * anything the removal triggers already sees the animator stopped.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Ends a FlyingImageAnimator overlay: clears the running flag, then removes the layout from its
 * container.
 */
public class ViewCacheManager implements Runnable {
    public final TileLayoutFactory.FlyingImageAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public ViewCacheManager(TileLayoutFactory.FlyingImageAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        TileLayoutFactory.FlyingImageAnimator.setRunning(owner, false);
        // removeView ignores a layout that is no longer a child, so a repeat run only resets the
        // flag.
        container.removeView(layout);
    }
}
