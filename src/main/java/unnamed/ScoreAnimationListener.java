/*
 * Animator listener that acts only on animation end: if the sparkle effect is still running, the
 * first image view plays the leaf ids with the settle duration, and the second plays the ball ids
 * with the spawn gap. Cancel, repeat and start events are ignored.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.score.ScoreDialog;

public class ScoreAnimationListener implements Animator.AnimatorListener {
    public final ScoreDialog.SparkleEffect dialog;
    public final ImageView firstView;
    public final ImageView secondView;

    public ScoreAnimationListener(ScoreDialog.SparkleEffect sparkleEffect, ImageView imageView, ImageView imageView2) {
        this.dialog = sparkleEffect;
        this.firstView = imageView;
        this.secondView = imageView2;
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
        if (ScoreDialog.SparkleEffect.isRunning(dialog)) {
            ScoreDialog.SparkleEffect sparkleEffect = this.dialog;
            // Both calls go through the effect's static helper back to back, so the two views
            // start together; if the effect has stopped, neither view is touched.
            ScoreDialog.SparkleEffect.invokePlayFrames(sparkleEffect, firstView, ScoreDialog.SparkleEffect.getLeafIds(sparkleEffect), ScoreDialog.SparkleEffect.getSettleDuration(dialog));

            ScoreDialog.SparkleEffect sparkleEffect2 = this.dialog;
            ScoreDialog.SparkleEffect.invokePlayFrames(sparkleEffect2, secondView, ScoreDialog.SparkleEffect.getBallIds(sparkleEffect2), ScoreDialog.SparkleEffect.getSpawnGap(dialog));
        }
    }
}
