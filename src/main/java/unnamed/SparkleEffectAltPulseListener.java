/*
 * Keeps one view's pulse loop alive for a ScoreDialog.SparkleEffectAlt by posting invokePulse
 * after each finished pulse.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.score.ScoreDialog;

/**
 * When a pulse ends, posts the next pulse of the view after the delay, while the owner is running.
 */
public class SparkleEffectAltPulseListener implements Animator.AnimatorListener {
    public final ScoreDialog.SparkleEffectAlt owner;
    public final View view;
    /**
     * Pause between pulses in milliseconds, as postDelayed takes.
     */
    public final int delay;

    public SparkleEffectAltPulseListener(ScoreDialog.SparkleEffectAlt owner, View view, int delay) {
        this.owner = owner;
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
        if (ScoreDialog.SparkleEffectAlt.isRunning(owner)) {
            // Running is checked at the end of the pulse, not when the posted call runs, so a stop
            // during the delay still lets one pulse play.
            view.postDelayed(() -> ScoreDialog.SparkleEffectAlt.invokePulse(owner, view), delay);
        }
    }
}
