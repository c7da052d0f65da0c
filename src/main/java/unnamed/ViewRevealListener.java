/*
 * Listens to a GameActivity intro Animator and acts only in its end callback. There it starts a
 * frame loop on each view, with its own id set and step time. The start, repeat and cancel
 * callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.GameActivity;

/**
 * Once the intro scale-up ends, starts the looping frame animations of both views while the
 * GameActivity.TeethSpawner is still running.
 */
public class ViewRevealListener implements Animator.AnimatorListener {
    public final GameActivity.TeethSpawner owner;
    public final ImageView firstView;
    public final ImageView secondView;

    public ViewRevealListener(GameActivity.TeethSpawner owner, ImageView firstView, ImageView secondView) {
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
        // Read when the animation ends, because the spawner can be stopped during the scale-up. In
        // that case neither loop starts.
        if (GameActivity.TeethSpawner.isRunning(owner)) {
            // The first view cycles the teeth images at the pulse duration.
            GameActivity.TeethSpawner.playFrameAnimation(owner, firstView,
                    GameActivity.TeethSpawner.getTeethImages(owner),
                    GameActivity.TeethSpawner.getPulseDuration(owner));
            // The second view cycles the bounce frame ids at the pulse step, so the two views
            // animate at different rates.
            GameActivity.TeethSpawner.playFrameAnimation(owner, secondView,
                    GameActivity.TeethSpawner.getBounceFrameIds(owner),
                    GameActivity.TeethSpawner.getPulseStep(owner));
        }
    }
}
