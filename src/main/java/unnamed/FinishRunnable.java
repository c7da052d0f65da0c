/*
 * Stops a DeviceUtils.FallingImageAnimator overlay in a single run, using an owner, parent
 * container and overlay layout that are fixed at construction.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Ends a FallingImageAnimator overlay: clears the running flag, then removes the layout from its
 * container.
 */
public class FinishRunnable implements Runnable {
    public final DeviceUtils.FallingImageAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public FinishRunnable(DeviceUtils.FallingImageAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Clearing the flag lets owner code that checks isRunning stop reposting its work.
        DeviceUtils.FallingImageAnimator.setRunning(owner, false);
        container.removeView(layout);
    }
}
