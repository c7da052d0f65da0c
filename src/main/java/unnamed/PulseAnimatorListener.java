/*
 * Re-arms one view's pulse in a loop: each time the animation ends, the owner's pulse call for the
 * same view is posted after delay milliseconds. Whether controller is null decides which owner's
 * static methods are used.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.MainActivity;

/**
 * When a pulse ends, pulses the view again after the given delay while its
 * MainActivity.TeethRainController or LevelAnimations.FloatingViewAnimator is running. Only the
 * owner it was built with is set.
 */
public class PulseAnimatorListener implements Animator.AnimatorListener {
    public final MainActivity.TeethRainController controller;
    public final LevelAnimations.FloatingViewAnimator animator;
    public final View view;
    public final int delay;

    public PulseAnimatorListener(MainActivity.TeethRainController controller, View view, int delay) {
        this(controller, null, view, delay);
    }

    public PulseAnimatorListener(LevelAnimations.FloatingViewAnimator animator, View view, int delay) {
        this(null, animator, view, delay);
    }

    /**
     * Each public constructor passes exactly one non-null owner.
     */
    private PulseAnimatorListener(MainActivity.TeethRainController controller, LevelAnimations.FloatingViewAnimator animator,
                                  View view, int delay) {
        this.controller = controller;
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
        if (controller != null) {
            if (MainActivity.TeethRainController.isRunning(controller)) {
                // Running is checked when the animation ends, not when the posted call runs, so a
                // stop during the delay still lets one more pulse call through.
                view.postDelayed(() -> MainActivity.TeethRainController.accessPulseView(controller, view), delay);
            }
        } else if (LevelAnimations.FloatingViewAnimator.isRunning(this.animator)) {
            view.postDelayed(() -> LevelAnimations.FloatingViewAnimator.runPulse(this.animator, view), delay);
        }
    }
}
