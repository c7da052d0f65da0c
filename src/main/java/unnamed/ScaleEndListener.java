/*
 * Serves two owner types with one listener: a non-null spawner selects the StarSpawner branch, and
 * otherwise the FloatingImageAnimator branch runs. Each branch starts two frame animations, one
 * per view, with frame ids and per-frame durations that depend on the owner.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * When the intro of a StarSpawner or FloatingAnimations.FloatingImageAnimator ends, starts the
 * looping frames of its two views. Only the owner it was built with is set.
 */
public class ScaleEndListener implements Animator.AnimatorListener {
    public final SurvivalView.StarSpawner spawner;
    public final FloatingAnimations.FloatingImageAnimator animator;
    public final ImageView first;
    public final ImageView second;

    public ScaleEndListener(SurvivalView.StarSpawner spawner, ImageView first, ImageView second) {
        this(spawner, null, first, second);
    }

    public ScaleEndListener(FloatingAnimations.FloatingImageAnimator animator, ImageView first, ImageView second) {
        this(null, animator, first, second);
    }

    /**
     * The public constructors leave exactly one owner null.
     */
    private ScaleEndListener(SurvivalView.StarSpawner spawner, FloatingAnimations.FloatingImageAnimator animator,
                             ImageView first, ImageView second) {
        this.spawner = spawner;
        this.animator = animator;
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
        // There is no running check here, so the frames start on every end event, including the
        // one Animator sends after a cancel.
        if (spawner != null) {
            // For StarSpawner, the first view takes getShapeResIds at getBounceDuration, and the
            // second takes getFlyerResIds at getStepDelay.
            SurvivalView.StarSpawner.playFrames(spawner, first, SurvivalView.StarSpawner.getShapeResIds(spawner), SurvivalView.StarSpawner.getBounceDuration(spawner));
            SurvivalView.StarSpawner.playFrames(spawner, second, SurvivalView.StarSpawner.getFlyerResIds(spawner), SurvivalView.StarSpawner.getStepDelay(spawner));
        } else {
            // this.animator is required because the parameter named animator shadows the field.
            // The first view takes getFrameIds at getFadeDelay, and the second takes getTrailIds
            // at getInterval.
            FloatingAnimations.FloatingImageAnimator.playFrames(this.animator, first, FloatingAnimations.FloatingImageAnimator.getFrameIds(this.animator), FloatingAnimations.FloatingImageAnimator.getFadeDelay(this.animator));
            FloatingAnimations.FloatingImageAnimator.playFrames(this.animator, second, FloatingAnimations.FloatingImageAnimator.getTrailIds(this.animator), FloatingAnimations.FloatingImageAnimator.getInterval(this.animator));
        }
    }
}
