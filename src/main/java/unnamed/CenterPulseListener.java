/*
 * Intro-end listener for DeviceUtils.FallingImageAnimator. Unlike BubbleScaleListener it has no
 * running check, so both frame loops start whenever the intro ends. That includes after a cancel,
 * because Animator calls onAnimationEnd after onAnimationCancel.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

/**
 * When the intro of a FallingImageAnimator ends, starts the looping frames of its two views.
 */
public class CenterPulseListener implements Animator.AnimatorListener {
    public final DeviceUtils.FallingImageAnimator owner;
    public final ImageView first;
    public final ImageView second;

    public CenterPulseListener(DeviceUtils.FallingImageAnimator owner, ImageView first, ImageView second) {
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

    @Override
    public void onAnimationEnd(Animator animator) {
        // first cycles getBadgeIds timed by getSequenceDuration. second cycles getFrameIntervals
        // timed by getInterval. Both pairs are read from the same owner.
        DeviceUtils.FallingImageAnimator.playFrameAnimation(owner, first, DeviceUtils.FallingImageAnimator.getBadgeIds(owner), DeviceUtils.FallingImageAnimator.getSequenceDuration(owner));
        DeviceUtils.FallingImageAnimator.playFrameAnimation(owner, second, DeviceUtils.FallingImageAnimator.getFrameIntervals(owner), DeviceUtils.FallingImageAnimator.getInterval(owner));
    }
}
