/*
 * Runs only as an animator listener. When the intro ends it asks the FloatingBubbleAnimator to
 * loop frames on two image views, each with its own frame list and timing. The start, repeat and
 * cancel callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

/**
 * When the intro of a FloatingBubbleAnimator ends, starts the looping frames of its two views.
 */
public class IntroScaleListener implements Animator.AnimatorListener {
    public final TeethAnimations.FloatingBubbleAnimator owner;
    public final ImageView first;
    public final ImageView second;

    public IntroScaleListener(TeethAnimations.FloatingBubbleAnimator owner, ImageView first, ImageView second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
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

    /**
     * Android also calls this after a cancel, so both loops start whether the intro finished or
     * was cancelled.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // The first view loops the bubble frames at getFlashInterval.
        TeethAnimations.FloatingBubbleAnimator.startFrameAnimation(owner, first, TeethAnimations.FloatingBubbleAnimator.getBubbleFrames(owner), TeethAnimations.FloatingBubbleAnimator.getFlashInterval(owner));
        // The second view loops the flash frames at getFlashStep.
        TeethAnimations.FloatingBubbleAnimator.startFrameAnimation(owner, second, TeethAnimations.FloatingBubbleAnimator.getFlashFrames(owner), TeethAnimations.FloatingBubbleAnimator.getFlashStep(owner));
    }
}
