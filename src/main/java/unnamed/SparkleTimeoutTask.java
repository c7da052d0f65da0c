/*
 * Tears down a ScoreDialog.SparkleEffect overlay, stopping it and detaching the layout that holds
 * its views.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.score.ScoreDialog;

/**
 * Ends the overlay when run: clears the owner's running flag, then removes the overlay layout from
 * its container.
 */
public class SparkleTimeoutTask implements Runnable {
    public final ScoreDialog.SparkleEffect owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public SparkleTimeoutTask(ScoreDialog.SparkleEffect owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Clearing the flag before the removal keeps any loop that checks isRunning from reposting
        // onto the detached layout.
        ScoreDialog.SparkleEffect.setRunning(owner, false);
        container.removeView(layout);
    }
}
