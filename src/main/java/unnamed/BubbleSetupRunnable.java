/*
 * Final teardown for a ResultDialog.BubbleAnimator overlay. It is the counterpart of
 * BubbleRemoveRunnable and detaches the layout instead of fading a view.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * Ends the overlay when run: clears the owner's running flag, then removes the overlay layout from
 * its container.
 */
public class BubbleSetupRunnable implements Runnable {
    public final ResultDialog.BubbleAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public BubbleSetupRunnable(ResultDialog.BubbleAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        ResultDialog.BubbleAnimator.setRunning(owner, false);
        // The removal comes after the flag is cleared, so a later check of isRunning never treats
        // the effect as live once the layout is gone.
        container.removeView(layout);
    }
}
