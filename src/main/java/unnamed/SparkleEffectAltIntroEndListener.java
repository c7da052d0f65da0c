/*
 * Listener on the intro animator of a ScoreDialog.SparkleEffectAlt; it hands the two views to the
 * owner's frame player, each with its own image set and timing.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.score.ScoreDialog;

/**
 * Once the intro scale-up ends, starts the looping frame animations of both views while the owner
 * is still running.
 */
public class SparkleEffectAltIntroEndListener implements Animator.AnimatorListener {
    /**
     * Read only when the intro ends, through static accessors.
     */
    public final ScoreDialog.SparkleEffectAlt dialog;
    public final ImageView firstView;
    public final ImageView secondView;

    public SparkleEffectAltIntroEndListener(ScoreDialog.SparkleEffectAlt dialog, ImageView firstView, ImageView secondView) {
        this.dialog = dialog;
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
        // if the owner is running.
        if (ScoreDialog.SparkleEffectAlt.isRunning(dialog)) {
            ScoreDialog.SparkleEffectAlt.invokePlayFrames(dialog, firstView, ScoreDialog.SparkleEffectAlt.getLeafIds(dialog),
                    ScoreDialog.SparkleEffectAlt.getSettleDuration(dialog));
            // Each view keeps its own pairing: leaf ids with settle duration, ball ids with spawn
            // gap.
            ScoreDialog.SparkleEffectAlt.invokePlayFrames(dialog, secondView, ScoreDialog.SparkleEffectAlt.getBallIds(dialog),
                    ScoreDialog.SparkleEffectAlt.getSpawnGap(dialog));
        }
    }
}
