/*
 * One-shot teardown for a SparkSpawner overlay, run with the spawner, its container and the
 * overlay layout.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Ends a SparkSpawner overlay: clears the running flag, then removes the layout from its container.
 */
public class SparkSpawnerRemoveLayoutRunnable implements Runnable {
    public final SurvivalView.SparkSpawner owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public SparkSpawnerRemoveLayoutRunnable(SurvivalView.SparkSpawner owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Clearing the flag stops SparkSpawnerFlyerBatchRunnable and the pulse listener from
        // posting more work once the layout is gone.
        SurvivalView.SparkSpawner.setRunning(owner, false);
        container.removeView(layout);
    }
}
