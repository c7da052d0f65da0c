/*
 * One-shot end step for a ScoreDialog.SparkleEffectAlt; getHideDelay sets the fade length in
 * milliseconds.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.score.ScoreDialog;

/**
 * Fades its view out when run, after first marking the owner as no longer running.
 */
public class SparkleEffectAltIntroFadeTask implements Runnable {
    public final ScoreDialog.SparkleEffectAlt owner;
    public final View view;

    public SparkleEffectAltIntroFadeTask(ScoreDialog.SparkleEffectAlt owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // Cleared before the fade, so the spawn and pulse loops that check isRunning stop
        // reposting.
        ScoreDialog.SparkleEffectAlt.setRunning(owner, false);
        view.animate().alpha(0.0f).setDuration(ScoreDialog.SparkleEffectAlt.getHideDelay(owner));
    }
}
