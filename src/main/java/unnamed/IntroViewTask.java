/*
 * A one-shot task posted to end a ScoreDialog.SparkleEffect display.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.score.ScoreDialog;

/**
 * Fades its view out when run, after first marking the owner as no longer running.
 */
public class IntroViewTask implements Runnable {
    public final ScoreDialog.SparkleEffect owner;
    public final View view;

    public IntroViewTask(ScoreDialog.SparkleEffect owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // The owner is marked stopped before the fade starts.
        ScoreDialog.SparkleEffect.setRunning(owner, false);
        // The fade runs for getHideDelay, and the view stays attached at alpha 0.
        view.animate().alpha(0.0f).setDuration(ScoreDialog.SparkleEffect.getHideDelay(owner));
    }
}
