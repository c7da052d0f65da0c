/*
 * Tears down a SparkleAnimator overlay in one step, stopping its loops and detaching the layout
 * that holds its views.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * Ends the overlay when run: clears the owner's running flag, then removes the overlay layout from
 * its container.
 */
public class SparkleSetupRunnable implements Runnable {
    public final ResultDialog.SparkleAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public SparkleSetupRunnable(ResultDialog.SparkleAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The flag goes false before the layout leaves, so any spawn or pulse post still queued
        // will not repost onto a detached layout.
        ResultDialog.SparkleAnimator.setRunning(owner, false);
        container.removeView(layout);
    }
}
