/*
 * One listener type serving two chains, picked by which owner field is non-null. With a
 * SurvivalView.ToothSpawner it loops a pulse: every end queues pulseView again after delay as long
 * as isRunning is true. With a Welcome.BalloonAnimator it fires once when the intro ends and
 * starts runApplyFrames on both balloons. The first view gets getBallRes at getOpacityDuration,
 * the second getPulseFrames at getFrameInterval.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.teethsurvival.Welcome;
import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * For a ToothSpawner, pulses the view again after the given delay while it is running, once a
 * pulse ends. For a Welcome.BalloonAnimator, starts the frames of its two balloons once the
 * intro ends. Only the owner it was built with is set.
 */
public class ToothSpawnerAndWelcomeBalloonScaleEndListener implements Animator.AnimatorListener {
    public final SurvivalView.ToothSpawner spawner;
    public final Welcome.BalloonAnimator animator;
    public final View view;
    public final ImageView second;
    public final int delay;

    /**
     * Pulse form; second is null here, but only the balloon branch reads it.
     */
    public ToothSpawnerAndWelcomeBalloonScaleEndListener(SurvivalView.ToothSpawner spawner, View view, int delay) {
        this(spawner, null, view, null, delay);
    }

    /**
     * Balloon form; the unused delay is fixed at 0.
     */
    public ToothSpawnerAndWelcomeBalloonScaleEndListener(Welcome.BalloonAnimator animator, ImageView first, ImageView second) {
        this(null, animator, first, second, 0);
    }

    private ToothSpawnerAndWelcomeBalloonScaleEndListener(SurvivalView.ToothSpawner spawner, Welcome.BalloonAnimator animator,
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
        // The branch choice rests on spawner alone, which the balloon constructor always leaves
        // null.
        if (spawner != null) {
            // onAnimationEnd also fires after a cancel, so the running check alone ends the loop.
            if (SurvivalView.ToothSpawner.isRunning(spawner)) {
                view.postDelayed(() -> SurvivalView.ToothSpawner.pulseView(spawner, view), delay);
            }
        } else {
            // Both balloons start together in the same callback, each with its own frame list and
            // timing.
            Welcome.BalloonAnimator.runApplyFrames(this.animator, view, Welcome.BalloonAnimator.getBallRes(this.animator), Welcome.BalloonAnimator.getOpacityDuration(this.animator));
            Welcome.BalloonAnimator.runApplyFrames(this.animator, second, Welcome.BalloonAnimator.getPulseFrames(this.animator), Welcome.BalloonAnimator.getFrameInterval(this.animator));
        }
    }
}
