/*
 * Three owner types share one listener. onAnimationEnd tests spawner, then sprites, and falls
 * through to flyer, so flyer is the owner whenever the other two are null. Each branch posts to
 * the view, so the next pulse call runs on the UI thread after delay milliseconds.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * When a pulse ends, pulses the view again after the given delay while its owner is running.
 * Only the owner it was built with is set.
 */
public class PulseEndListener implements Animator.AnimatorListener {
    public final SurvivalView.FloatSpawner spawner;
    public final GameConfig.SpriteAnimator sprites;
    public final TileLayoutFactory.FlyingImageAnimator flyer;
    public final View view;
    public final int delay;

    public PulseEndListener(SurvivalView.FloatSpawner spawner, View view, int delay) {
        this(spawner, null, null, view, delay);
    }

    public PulseEndListener(GameConfig.SpriteAnimator sprites, View view, int delay) {
        this(null, sprites, null, view, delay);
    }

    public PulseEndListener(TileLayoutFactory.FlyingImageAnimator flyer, View view, int delay) {
        this(null, null, flyer, view, delay);
    }

    /**
     * All three public constructors go through here; delay is in milliseconds, the unit
     * postDelayed takes.
     */
    private PulseEndListener(SurvivalView.FloatSpawner spawner, GameConfig.SpriteAnimator sprites,
                             TileLayoutFactory.FlyingImageAnimator flyer, View view, int delay) {
        this.spawner = spawner;
        this.sprites = sprites;
        this.flyer = flyer;
        this.view = view;
        this.delay = delay;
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
        // onAnimationEnd also fires after a cancel, so the running check alone ends the loop.
        if (spawner != null) {
            // Running is read at the end event; a stop during the delay does not withdraw a pulse
            // that is already posted.
            if (SurvivalView.FloatSpawner.isRunning(spawner)) {
                view.postDelayed(() -> SurvivalView.FloatSpawner.pulseView(spawner, view), delay);
            }
        } else if (sprites != null) {
            if (GameConfig.SpriteAnimator.isRunning(sprites)) {
                view.postDelayed(() -> GameConfig.SpriteAnimator.requestPulse(sprites, view), delay);
            }
        } else if (TileLayoutFactory.FlyingImageAnimator.isRunning(flyer)) {
            view.postDelayed(() -> TileLayoutFactory.FlyingImageAnimator.runPulse(flyer, view), delay);
        }
    }
}
