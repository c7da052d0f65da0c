/*
 * Listener on the intro animator of a ResultDialog.SparkleAnimator; when the intro ends it passes
 * each view, with its own image set and duration, to runAnimateFrames.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * Once the intro scale-up ends, starts the looping frame animations of both views while the owner
 * is still running.
 */
public class SparkleIntroListener implements Animator.AnimatorListener {
    public final ResultDialog.SparkleAnimator owner;
    public final ImageView firstView;
    public final ImageView secondView;

    public SparkleIntroListener(ResultDialog.SparkleAnimator owner, ImageView firstView, ImageView secondView) {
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
        // onAnimationEnd also fires after a cancel, so a cancelled intro still starts the frames
        // while the owner is running.
        if (ResultDialog.SparkleAnimator.isRunning(owner)) {
            ResultDialog.SparkleAnimator.runAnimateFrames(owner, firstView, ResultDialog.SparkleAnimator.getShapeImages(owner),
                    ResultDialog.SparkleAnimator.getPopDuration(owner));
            // Shape images go with pop duration and frame images with frame duration; swapping
            // them changes each view's timing.
            ResultDialog.SparkleAnimator.runAnimateFrames(owner, secondView, ResultDialog.SparkleAnimator.getFrameImages(owner),
                    ResultDialog.SparkleAnimator.getFrameDuration(owner));
        }
    }
}
