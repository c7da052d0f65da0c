/*
 * Runs only as an animator listener: when the intro ends it asks the stored owner to loop frames
 * on the two image views. The public constructors decide which owner field is filled.
 * onAnimationEnd reads that choice back by testing spawner, then passes each view its own frame
 * list and timing.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * When the intro of a SparkSpawner or GameConfig.SpriteAnimator ends, starts the looping frames
 * of its two views. Only the owner it was built with is set.
 */
public class IntroEndListener implements Animator.AnimatorListener {
    /**
     * Non-null only when built through the SparkSpawner constructor. onAnimationEnd branches on
     * this field alone.
     */
    public final SurvivalView.SparkSpawner spawner;
    /**
     * Non-null only when built through the SpriteAnimator constructor, so it is read only when
     * spawner is null.
     */
    public final GameConfig.SpriteAnimator sprites;
    /**
     * Gets the shape frames at the bounce duration from a spawner, or the bubble frames at the
     * move duration from sprites.
     */
    public final ImageView first;
    /**
     * Gets the flyer frames at the step delay from a spawner, or the frame ids at the frame
     * duration from sprites.
     */
    public final ImageView second;

    public IntroEndListener(SurvivalView.SparkSpawner spawner, ImageView first, ImageView second) {
        this(spawner, null, first, second);
    }

    public IntroEndListener(GameConfig.SpriteAnimator sprites, ImageView first, ImageView second) {
        this(null, sprites, first, second);
    }

    /**
     * Both public constructors lead here. Exactly one of spawner and sprites is non-null, provided
     * callers pass a non-null owner.
     */
    private IntroEndListener(SurvivalView.SparkSpawner spawner, GameConfig.SpriteAnimator sprites,
                             ImageView first, ImageView second) {
        this.spawner = spawner;
        this.sprites = sprites;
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

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled intro still
     * starts both frame loops.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (spawner != null) {
            SurvivalView.SparkSpawner.playFrames(spawner, first, SurvivalView.SparkSpawner.getShapeResIds(spawner), SurvivalView.SparkSpawner.getBounceDuration(spawner));
            SurvivalView.SparkSpawner.playFrames(spawner, second, SurvivalView.SparkSpawner.getFlyerResIds(spawner), SurvivalView.SparkSpawner.getStepDelay(spawner));
        } else {
            GameConfig.SpriteAnimator.requestFrameAnimation(sprites, first, GameConfig.SpriteAnimator.getBubbleResIds(sprites), GameConfig.SpriteAnimator.getMoveDuration(sprites));
            GameConfig.SpriteAnimator.requestFrameAnimation(sprites, second, GameConfig.SpriteAnimator.getFrameResIds(sprites), GameConfig.SpriteAnimator.getFrameDuration(sprites));
        }
    }
}
