/*
 * Ties one view's pulse loop to a FloatingBubbleAnimator: the listener holds the owner, the view
 * and the delay, and each end event schedules startPulse again with those same values.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * When a pulse ends, pulses the view again after the given delay while the
 * FloatingBubbleAnimator is running.
 */
public class PulseRepeatListener implements Animator.AnimatorListener {
    public final TeethAnimations.FloatingBubbleAnimator owner;
    public final View view;
    public final int delay;

    public PulseRepeatListener(TeethAnimations.FloatingBubbleAnimator owner, View view, int delay) {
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
        if (TeethAnimations.FloatingBubbleAnimator.isRunning(owner)) {
            // The running flag is read before posting, not when startPulse runs, so a stop during
            // the delay still lets one more startPulse call through.
            view.postDelayed(() -> TeethAnimations.FloatingBubbleAnimator.startPulse(owner, view), delay);
        }
    }
}
