/*
 * A one-shot task that tears down a FloatingViewAnimator overlay.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Ends a FloatingViewAnimator overlay: clears the running flag, then removes the layout from its
 * container.
 */
public class OverlayTimeoutRunnable implements Runnable {
    public final LevelAnimations.FloatingViewAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public OverlayTimeoutRunnable(LevelAnimations.FloatingViewAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The flag is cleared before the layout is detached.
        LevelAnimations.FloatingViewAnimator.setRunning(owner, false);
        // Does nothing if layout is not a child of container.
        container.removeView(layout);
    }
}
