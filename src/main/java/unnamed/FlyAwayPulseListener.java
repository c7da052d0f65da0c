/*
 * Loops a pulse on one view of an AdManager.FlyAwayEffect by scheduling pulse again each time an
 * Animator pulse ends.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * When a pulse ends, posts the next pulse of the view after the delay, while the owner is running.
 */
public class FlyAwayPulseListener implements Animator.AnimatorListener {
    public final AdManager.FlyAwayEffect owner;
    public final View view;
    /**
     * Milliseconds, as handed to postDelayed.
     */
    public final int delay;

    public FlyAwayPulseListener(AdManager.FlyAwayEffect owner, View view, int delay) {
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
        // onAnimationEnd also fires after a cancel, so the running flag alone ends the loop;
        // FlyAwayPulseRunnable clears it.
        if (AdManager.FlyAwayEffect.isRunning(owner)) {
            view.postDelayed(() -> AdManager.FlyAwayEffect.pulse(owner, view), delay);
        }
    }
}
