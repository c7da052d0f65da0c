/*
 * Timed stop for a ResultDialog.BubbleAnimator. The running flag goes false first, so any loop
 * that rechecks it ends while the view fades over getRemoveDelay.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * Fades its view out when run, after first marking the owner as no longer running.
 */
public class BubbleRemoveRunnable implements Runnable {
    public final ResultDialog.BubbleAnimator owner;
    public final View view;

    public BubbleRemoveRunnable(ResultDialog.BubbleAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        ResultDialog.BubbleAnimator.setRunning(owner, false);
        // Only alpha changes here, and the view stays attached to its parent afterwards.
        view.animate().alpha(0.0f).setDuration(ResultDialog.BubbleAnimator.getRemoveDelay(owner));
    }
}
