/*
 * Serves two animation chains with one listener type, chosen by which owner field is non-null. For
 * a SurvivalView.StarSpawner it keeps a pulse loop going: each end schedules pulseView again after
 * delay while isRunning holds. For a BackDialog.BalloonAnimator it hands off once. The end of the
 * intro starts frame sequences on both balloon views, the first with the ball frames and fade
 * duration, the second with the pulse frames and frame interval.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.teethsurvival.base.BackDialog;
import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * For a StarSpawner, pulses the view again after the given delay while it is running, once a
 * pulse ends. For a BackDialog.BalloonAnimator, starts the frames of its two balloons once the
 * intro ends. Only the owner it was built with is set.
 */
public class StarSpawnerAndBackBalloonScaleEndListener implements Animator.AnimatorListener {
    public final SurvivalView.StarSpawner spawner;
    public final BackDialog.BalloonAnimator animator;
    public final View view;
    public final ImageView second;
    public final int delay;

    /**
     * Pulse-loop form; second stays null and is never read on that branch.
     */
    public StarSpawnerAndBackBalloonScaleEndListener(SurvivalView.StarSpawner spawner, View view, int delay) {
        this(spawner, null, view, null, delay);
    }

    /**
     * Balloon form; delay is 0 and unused on that branch.
     */
    public StarSpawnerAndBackBalloonScaleEndListener(BackDialog.BalloonAnimator animator, ImageView first, ImageView second) {
        this(null, animator, first, second, 0);
    }

    private StarSpawnerAndBackBalloonScaleEndListener(SurvivalView.StarSpawner spawner, BackDialog.BalloonAnimator animator,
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
        // The spawner field alone picks the branch, so the balloon constructor must leave it null,
        // which it does.
        if (spawner != null) {
            // onAnimationEnd also fires after a cancel, so the running check alone ends the loop.
            if (SurvivalView.StarSpawner.isRunning(spawner)) {
                view.postDelayed(() -> SurvivalView.StarSpawner.pulseView(spawner, view), delay);
            }
        } else {
            BackDialog.BalloonAnimator.runApplyFrames(this.animator, view, BackDialog.BalloonAnimator.getBallResIds(this.animator), BackDialog.BalloonAnimator.getFadeDuration(this.animator));
            BackDialog.BalloonAnimator.runApplyFrames(this.animator, second, BackDialog.BalloonAnimator.getPulseResIds(this.animator), BackDialog.BalloonAnimator.getFrameInterval(this.animator));
        }
    }
}
