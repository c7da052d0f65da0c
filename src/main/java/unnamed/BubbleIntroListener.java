/*
 * Links the intro of a ResultDialog.BubbleAnimator to its frame loops. When the intro ends, the
 * first view starts cycling the shape images at the pop duration, and the second view cycles the
 * frame images at the frame duration. An Animator's end callback also fires after a cancel, so the
 * running check is what stops a halted animator from starting the loops.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * Once the intro scale-up ends, starts the looping frame animations of both views while the owner
 * is still running.
 */
public class BubbleIntroListener implements Animator.AnimatorListener {
    public final ResultDialog.BubbleAnimator owner;
    public final ImageView firstView;
    public final ImageView secondView;

    public BubbleIntroListener(ResultDialog.BubbleAnimator owner, ImageView firstView, ImageView secondView) {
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
        if (ResultDialog.BubbleAnimator.isRunning(owner)) {
            // The image arrays and durations are read from the owner at this moment, so a value
            // changed during the intro is the one used.
            ResultDialog.BubbleAnimator.runAnimateFrames(owner, firstView, ResultDialog.BubbleAnimator.getShapeImages(owner),
                    ResultDialog.BubbleAnimator.getPopDuration(owner));
            ResultDialog.BubbleAnimator.runAnimateFrames(owner, secondView, ResultDialog.BubbleAnimator.getFrameImages(owner),
                    ResultDialog.BubbleAnimator.getFrameDuration(owner));
        }
    }
}
