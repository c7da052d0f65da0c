/*
 * Shared pulse-loop listener for two owner types: each constructor sets one owner and leaves the
 * other null, and onAnimationEnd branches on which one is set.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.base.BaseActivity;
import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * When a pulse ends, pulses the view again after the given delay while its SparkSpawner or
 * BaseActivity.FallingImageAnimator is running. Only the owner it was built with is set.
 */
public class SparkSpawnerAndFallingImagePulseEndListener implements Animator.AnimatorListener {
    public final SurvivalView.SparkSpawner spawner;
    public final BaseActivity.FallingImageAnimator animator;
    public final View view;
    /**
     * Milliseconds, as postDelayed takes.
     */
    public final int delay;

    public SparkSpawnerAndFallingImagePulseEndListener(SurvivalView.SparkSpawner spawner, View view, int delay) {
        this(spawner, null, view, delay);
    }

    public SparkSpawnerAndFallingImagePulseEndListener(BaseActivity.FallingImageAnimator animator, View view, int delay) {
        this(null, animator, view, delay);
    }

    /**
     * Both public constructors go through here, so exactly one owner field is non-null.
     */
    private SparkSpawnerAndFallingImagePulseEndListener(SurvivalView.SparkSpawner spawner, BaseActivity.FallingImageAnimator animator,
                              View view, int delay) {
        this.spawner = spawner;
        this.animator = animator;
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
        // onAnimationEnd also fires after a cancel, so the running check alone ends the loop.
        if (spawner != null) {
            if (SurvivalView.SparkSpawner.isRunning(spawner)) {
                // Running is checked when the pulse ends, not when the posted call runs, so a stop
                // during the delay still lets one pulse play.
                view.postDelayed(() -> SurvivalView.SparkSpawner.pulseView(spawner, view), delay);
            }
        } else if (BaseActivity.FallingImageAnimator.isRunning(this.animator)) {
            view.postDelayed(() -> BaseActivity.FallingImageAnimator.pulse(this.animator, view), delay);
        }
    }
}
