/*
 * Stops a SparkleAnimator and fades one of its views to transparent.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * Fades its view out when run, after first marking the owner as no longer running.
 */
public class SparkleRemoveRunnable implements Runnable {
    public final ResultDialog.SparkleAnimator owner;
    public final View view;

    public SparkleRemoveRunnable(ResultDialog.SparkleAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // Cleared first so the spawn and pulse loops that check isRunning stop reposting while the
        // fade plays. The view stays attached at alpha 0 afterwards.
        ResultDialog.SparkleAnimator.setRunning(owner, false);
        view.animate().alpha(0.0f).setDuration(ResultDialog.SparkleAnimator.getRemoveDelay(owner));
    }
}
