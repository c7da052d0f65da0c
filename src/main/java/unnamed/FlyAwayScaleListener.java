/*
 * Bridges the intro of an AdManager.FlyAwayEffect to its looping idle state: the end of the intro
 * Animator starts frame cycles on both views through playFrames.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

/**
 * Once the intro scale-up ends, starts the looping frame animations of both views while the owner
 * is still running.
 */
public class FlyAwayScaleListener implements Animator.AnimatorListener {
    public final AdManager.FlyAwayEffect owner;
    public final ImageView firstView;
    public final ImageView secondView;

    public FlyAwayScaleListener(AdManager.FlyAwayEffect owner, ImageView firstView, ImageView secondView) {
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
        // onAnimationEnd also fires after a cancel, so this check keeps an effect that was already
        // stopped from starting its frame loops.
        if (AdManager.FlyAwayEffect.isRunning(owner)) {
            // firstView cycles getFlowerIds at getFrameInterval, and secondView cycles getFrameIds
            // at getFrameDuration.
            AdManager.FlyAwayEffect.playFrames(owner, firstView, AdManager.FlyAwayEffect.getFlowerIds(owner),
                    AdManager.FlyAwayEffect.getFrameInterval(owner));
            AdManager.FlyAwayEffect.playFrames(owner, secondView, AdManager.FlyAwayEffect.getFrameIds(owner),
                    AdManager.FlyAwayEffect.getFrameDuration(owner));
        }
    }
}
