/*
 * One-shot teardown for a ScoreDialog.SparkleEffectAlt overlay, given the container and the layout
 * to take out.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.score.ScoreDialog;

/**
 * Ends the overlay when run: clears the owner's running flag, then removes the overlay layout from
 * its container.
 */
public class SparkleEffectAltTimeoutTask implements Runnable {
    public final ScoreDialog.SparkleEffectAlt owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public SparkleEffectAltTimeoutTask(ScoreDialog.SparkleEffectAlt owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Cleared first, so SparkleEffectAltSpawnTask and SparkleEffectAltPulseListener stop
        // posting work for views that are about to go.
        ScoreDialog.SparkleEffectAlt.setRunning(owner, false);
        container.removeView(layout);
    }
}
