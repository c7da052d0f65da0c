/*
 * A one-shot task that tears down a BubbleAnimationHelper overlay.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Ends a BubbleAnimationHelper overlay: clears the running flag, then removes the layout from its
 * container.
 */
public class OverlayCloseTask implements Runnable {
    public final RefreshBubbleAnimator.BubbleAnimationHelper owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public OverlayCloseTask(RefreshBubbleAnimator.BubbleAnimationHelper owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The flag is cleared before the removal, so code checking isRunning sees the overlay as
        // stopped.
        RefreshBubbleAnimator.BubbleAnimationHelper.setRunning(owner, false);
        // Does nothing if layout is no longer a child of container. It must run on the UI thread.
        container.removeView(layout);
    }
}
