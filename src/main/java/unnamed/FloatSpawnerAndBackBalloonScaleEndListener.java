/*
 * One listener class serving two unrelated owners, told apart by which owner field is non-null.
 * Each public constructor routes through the private one and leaves the other owner null, so the
 * spawner branch is taken whenever spawner is set. On that side delay is 0, and on the balloon
 * side second is null.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.teethsurvival.base.BackDialog;
import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * For a FloatSpawner, starts the looping frames of its flash and mask views once the intro ends.
 * For a BackDialog.BalloonAnimator, pulses the view again after the given delay while it is
 * running, once a pulse ends. Only the owner it was built with is set.
 */
public class FloatSpawnerAndBackBalloonScaleEndListener implements Animator.AnimatorListener {
    public final SurvivalView.FloatSpawner spawner;
    public final BackDialog.BalloonAnimator animator;
    public final View view;
    /**
     * Only the spawner constructor sets this, to the mask view; it stays null for a
     * BalloonAnimator.
     */
    public final ImageView second;
    /**
     * Milliseconds before the next balloon pulse; the spawner path never reads it.
     */
    public final int delay;

    public FloatSpawnerAndBackBalloonScaleEndListener(SurvivalView.FloatSpawner spawner, ImageView flash, ImageView mask) {
        this(spawner, null, flash, mask, 0);
    }

    public FloatSpawnerAndBackBalloonScaleEndListener(BackDialog.BalloonAnimator animator, View view, int delay) {
        this(null, animator, view, null, delay);
    }

    private FloatSpawnerAndBackBalloonScaleEndListener(SurvivalView.FloatSpawner spawner, BackDialog.BalloonAnimator animator,
                              View view, ImageView second, int delay) {
        this.spawner = spawner;
        this.animator = animator;
        this.view = view;
        this.second = second;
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
        if (spawner != null) {
            // The spawner path has no running check, and onAnimationEnd also fires after a cancel,
            // so the frames start even if the intro was cancelled. view cycles the shape frames at
            // getBounceDuration, and second cycles the flyer frames at getStepDelay.
            SurvivalView.FloatSpawner.playFrames(spawner, view, SurvivalView.FloatSpawner.getShapeResIds(spawner), SurvivalView.FloatSpawner.getBounceDuration(spawner));
            SurvivalView.FloatSpawner.playFrames(spawner, second, SurvivalView.FloatSpawner.getFlyerResIds(spawner), SurvivalView.FloatSpawner.getStepDelay(spawner));
        } else if (BackDialog.BalloonAnimator.isRunning(this.animator)) {
            // onAnimationEnd also fires after a cancel, so the running check alone ends the loop.
            view.postDelayed(() -> BackDialog.BalloonAnimator.runPulse(this.animator, view), delay);
        }
    }
}
