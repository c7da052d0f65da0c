/*
 * Connects the end of a BaseActivity.FallingImageAnimator intro to two looping frame animations.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.base.BaseActivity;

/**
 * Once the intro scale-up ends, starts the looping frame animations of both views while the
 * BaseActivity.FallingImageAnimator is still running.
 */
public class ScaleInListener implements Animator.AnimatorListener {
    /**
     * The two views are held only to be handed to playFrames.
     */
    public final BaseActivity.FallingImageAnimator owner;
    public final ImageView firstView;
    public final ImageView secondView;

    public ScaleInListener(BaseActivity.FallingImageAnimator owner, ImageView firstView, ImageView secondView) {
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
        // Read at the end event, which Animator also sends after a cancel; if the owner has
        // stopped by then, neither view gets frames.
        if (BaseActivity.FallingImageAnimator.isRunning(owner)) {
            // The first view plays getEmptyIds at getStepDuration per frame, and the second plays
            // getSegmentIds at getStepOffset.
            BaseActivity.FallingImageAnimator.playFrames(owner, firstView,
                    BaseActivity.FallingImageAnimator.getEmptyIds(owner),
                    BaseActivity.FallingImageAnimator.getStepDuration(owner));
            BaseActivity.FallingImageAnimator.playFrames(owner, secondView,
                    BaseActivity.FallingImageAnimator.getSegmentIds(owner),
                    BaseActivity.FallingImageAnimator.getStepOffset(owner));
        }
    }
}
