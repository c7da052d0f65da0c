/*
 * One listener class for three kinds of owner. Each public constructor captures its owner and two
 * views in a Runnable that starts two frame loops, and the private constructor keeps only that
 * Runnable. As a result, onAnimationEnd behaves the same way for every owner.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

/**
 * When the intro of its owner ends, starts the looping frames of the owner's two views.
 */
public class IntroAnimatorListener implements Animator.AnimatorListener {
    /**
     * Built once per instance and run again on every end of any Animator this listener is attached
     * to.
     */
    public final Runnable frames;

    public IntroAnimatorListener(LevelAnimations.FloatingViewAnimator owner, ImageView first, ImageView second) {
        this(() -> {
            // first cycles getFrameResources at getTotalDuration, and second cycles
            // getAnimationFrames at getFrameDuration.
            LevelAnimations.FloatingViewAnimator.playFrames(owner, first, LevelAnimations.FloatingViewAnimator.getFrameResources(owner), LevelAnimations.FloatingViewAnimator.getTotalDuration(owner));
            LevelAnimations.FloatingViewAnimator.playFrames(owner, second, LevelAnimations.FloatingViewAnimator.getAnimationFrames(owner), LevelAnimations.FloatingViewAnimator.getFrameDuration(owner));
        });
    }

    public IntroAnimatorListener(RefreshBubbleAnimator.BubbleAnimationHelper owner, ImageView first, ImageView second) {
        this(() -> {
            // first cycles getFrameImages at getShowDelay, and second cycles getDotImages at
            // getStepDuration.
            RefreshBubbleAnimator.BubbleAnimationHelper.runFrames(owner, first, RefreshBubbleAnimator.BubbleAnimationHelper.getFrameImages(owner), RefreshBubbleAnimator.BubbleAnimationHelper.getShowDelay(owner));
            RefreshBubbleAnimator.BubbleAnimationHelper.runFrames(owner, second, RefreshBubbleAnimator.BubbleAnimationHelper.getDotImages(owner), RefreshBubbleAnimator.BubbleAnimationHelper.getStepDuration(owner));
        });
    }

    public IntroAnimatorListener(TileLayoutFactory.FlyingImageAnimator owner, ImageView first, ImageView second) {
        this(() -> {
            TileLayoutFactory.FlyingImageAnimator.playFrames(owner, first, TileLayoutFactory.FlyingImageAnimator.getImageResIds(owner), TileLayoutFactory.FlyingImageAnimator.getFlyInterval(owner));
            TileLayoutFactory.FlyingImageAnimator.playFrames(owner, second, TileLayoutFactory.FlyingImageAnimator.getFrameResIds(owner), TileLayoutFactory.FlyingImageAnimator.getCloudCount(owner));
        });
    }

    private IntroAnimatorListener(Runnable frames) {
        this.frames = frames;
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
        // There is no running check, and onAnimationEnd also fires after a cancel, so the frame
        // loops start even if the intro was cancelled.
        frames.run();
    }
}
