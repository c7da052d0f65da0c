/*
 * A one-shot task that tears down a FloatingBubbleAnimator overlay. It holds the owner, the parent
 * container and the overlay layout to detach.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Ends a FloatingBubbleAnimator overlay: clears the running flag, then removes the layout from its
 * container.
 */
public class IntroFinishTask implements Runnable {
    public final TeethAnimations.FloatingBubbleAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public IntroFinishTask(TeethAnimations.FloatingBubbleAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Cleared first, so anything checking isRunning during or after the removal sees the
        // overlay as stopped.
        TeethAnimations.FloatingBubbleAnimator.setRunning(owner, false);
        // View removal must happen on the UI thread. If layout is not a child of container, the
        // call does nothing.
        container.removeView(layout);
    }
}
