/*
 * Animator listener that chains the next stage of a floating image effect. When a slide animation
 * ends and the effect is still running, it starts frame animations on both images.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

public class ImageSlideListener implements Animator.AnimatorListener {
    public final PrefStore.FloatingImageEffect owner;
    public final ImageView first;
    public final ImageView second;

    public ImageSlideListener(final PrefStore.FloatingImageEffect owner, final ImageView first, final ImageView second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Animator calls onAnimationEnd after a cancel as well, so stopping the effect through its
        // running flag is what breaks the chain.
        if (PrefStore.FloatingImageEffect.isRunning(this.owner)) {
            // The first image gets the pulse frames with the base delay. The second gets the grid
            // offsets with the slot delay. Both start in this one callback, so they begin
            // together.
            PrefStore.FloatingImageEffect.animateFramesOf(owner, this.first, PrefStore.FloatingImageEffect.getPulseFrames(owner), PrefStore.FloatingImageEffect.getBaseDelayMs(owner));
            PrefStore.FloatingImageEffect.animateFramesOf(owner, this.second, PrefStore.FloatingImageEffect.getGridOffsets(owner), PrefStore.FloatingImageEffect.getSlotDelayMs(owner));
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
