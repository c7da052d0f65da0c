/*
 * Listens to the intro scale animation of an AdManager.BubbleEffect, and only the end callback
 * does work. The two ImageViews get separate frame lists and timings from the same owner, so they
 * loop independently.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

/**
 * Once the intro scale-up ends, starts the looping frame animations of both views while the owner
 * is still running.
 */
public class BubbleScaleListener implements Animator.AnimatorListener {
    public final AdManager.BubbleEffect owner;
    public final ImageView firstView;
    public final ImageView secondView;

    public BubbleScaleListener(AdManager.BubbleEffect owner, ImageView firstView, ImageView secondView) {
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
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
        // The effect may be stopped before the intro finishes, for example by BubblePulseRunnable
        // or BubbleStopRunnable; then no frame loops start. Animator also calls onAnimationEnd
        // after a cancel, so this check covers that case too.
        if (AdManager.BubbleEffect.isRunning(owner)) {
            // firstView cycles getFlowerIds at getFrameInterval, and secondView cycles getFrameIds
            // at getFrameDuration.
            AdManager.BubbleEffect.playFrames(owner, firstView, AdManager.BubbleEffect.getFlowerIds(owner),
                    AdManager.BubbleEffect.getFrameInterval(owner));
            AdManager.BubbleEffect.playFrames(owner, secondView, AdManager.BubbleEffect.getFrameIds(owner),
                    AdManager.BubbleEffect.getFrameDuration(owner));
        }
    }
}
