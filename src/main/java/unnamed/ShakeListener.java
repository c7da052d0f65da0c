/*
 * Animator listener that keeps a BaseObserver.RefreshAnimator pulse loop going, with one posted
 * pulse per finished pulse.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * When a pulse ends, pulses the view again after the given delay while the RefreshAnimator is
 * running.
 */
public class ShakeListener implements Animator.AnimatorListener {
    public final BaseObserver.RefreshAnimator owner;
    public final View view;
    /**
     * Pause before the next pulse, in milliseconds, as postDelayed takes.
     */
    public final int delay;

    public ShakeListener(BaseObserver.RefreshAnimator owner, View view, int delay) {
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
        // onAnimationEnd also fires after a cancel, so the running check alone ends the loop.
        if (BaseObserver.RefreshAnimator.isRunning(owner)) {
            // The flag is read when the pulse ends, not when the posted call runs, so a stop
            // during the delay still lets that one pulse play.
            view.postDelayed(() -> BaseObserver.RefreshAnimator.playPulse(owner, view), delay);
        }
    }
}
