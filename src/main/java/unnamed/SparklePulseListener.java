/*
 * Keeps a view pulsing. Each time a pulse animator ends, this listener schedules runPulse for the
 * same view after delay milliseconds, so the pulses repeat with a gap while the SparkleAnimator is
 * running.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * When a pulse ends, posts the next pulse of the view after the delay, while the owner is running.
 */
public class SparklePulseListener implements Animator.AnimatorListener {
    public final ResultDialog.SparkleAnimator owner;
    public final View view;
    public final int delay;

    public SparklePulseListener(ResultDialog.SparkleAnimator owner, View view, int delay) {
        this.owner = owner;
        this.view = view;
        this.delay = delay;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (ResultDialog.SparkleAnimator.isRunning(owner)) {
            // onAnimationEnd also follows a cancel, so only isRunning ends the chain. A delay of 0
            // still waits for the next message on the view's queue.
            view.postDelayed(() -> ResultDialog.SparkleAnimator.runPulse(owner, view), delay);
        }
    }
}
