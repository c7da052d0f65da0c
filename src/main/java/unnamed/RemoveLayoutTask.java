/*
 * Holds the owner, the container and the layout it needs to end one overlay when it is run.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Ends a FloatingImageAnimator overlay: clears the started flag, then removes the layout from its
 * container.
 */
public class RemoveLayoutTask implements Runnable {
    public final FloatingAnimations.FloatingImageAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public RemoveLayoutTask(FloatingAnimations.FloatingImageAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Cleared before the removal; PostLayoutTask reads this flag to decide whether to post
        // again, so its loop ends at its next run.
        FloatingAnimations.FloatingImageAnimator.setStarted(owner, false);
        container.removeView(layout);
    }
}
