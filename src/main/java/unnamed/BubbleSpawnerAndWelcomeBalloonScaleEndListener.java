/*
 * One AnimatorListener serving two unrelated owners. The public constructors fill either spawner
 * or animator, leave the other null, and both delegate to the private constructor. onAnimationEnd
 * tests spawner first, so a listener made for a BalloonAnimator always takes the else branch. For
 * the spawner, view and second are the flash and mask images whose frame loops start. For the
 * balloon, view is the pulsed view and delay is the wait before runPulse is called again, each
 * time a pulse ends while isRunning holds.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.teethsurvival.Welcome;
import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * For a BubbleSpawner, starts the looping frames of its flash and mask views once the intro ends.
 * For a Welcome.BalloonAnimator, pulses the view again after the given delay while it is running,
 * once a pulse ends. Only the owner it was built with is set.
 */
public class BubbleSpawnerAndWelcomeBalloonScaleEndListener implements Animator.AnimatorListener {
    public final SurvivalView.BubbleSpawner spawner;
    public final Welcome.BalloonAnimator animator;
    public final View view;
    public final ImageView second;
    /**
     * Milliseconds passed to View.postDelayed before the next pulse. It is 0 and never read for a
     * spawner.
     */
    public final int delay;

    public BubbleSpawnerAndWelcomeBalloonScaleEndListener(SurvivalView.BubbleSpawner spawner, ImageView flash, ImageView mask) {
        // The spawner form stores flash as view and mask as second.
        this(spawner, null, flash, mask, 0);
    }

    public BubbleSpawnerAndWelcomeBalloonScaleEndListener(Welcome.BalloonAnimator animator, View view, int delay) {
        this(null, animator, view, null, delay);
    }

    private BubbleSpawnerAndWelcomeBalloonScaleEndListener(SurvivalView.BubbleSpawner spawner, Welcome.BalloonAnimator animator,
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
            // Unlike the balloon path, this branch has no running check. flash loops
            // getShapeResIds at getBounceDuration, and mask loops getFlyerResIds at getStepDelay.
            SurvivalView.BubbleSpawner.playFrames(spawner, view, SurvivalView.BubbleSpawner.getShapeResIds(spawner), SurvivalView.BubbleSpawner.getBounceDuration(spawner));
            SurvivalView.BubbleSpawner.playFrames(spawner, second, SurvivalView.BubbleSpawner.getFlyerResIds(spawner), SurvivalView.BubbleSpawner.getStepDelay(spawner));
        } else if (Welcome.BalloonAnimator.isRunning(this.animator)) {
            // onAnimationEnd also fires after a cancel, so the running check alone ends the loop.
            view.postDelayed(() -> Welcome.BalloonAnimator.runPulse(this.animator, view), delay);
        }
    }
}
