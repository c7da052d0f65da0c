/*
 * A one-shot stop for a SurvivalView.FloatSpawner overlay, holding its owner, parent container and
 * overlay layout.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Ends a FloatSpawner overlay: clears the running flag, then removes the layout from its container.
 */
public class FloatSpawnerRemoveLayoutRunnable implements Runnable {
    public final SurvivalView.FloatSpawner owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public FloatSpawnerRemoveLayoutRunnable(SurvivalView.FloatSpawner owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // After this, FloatSpawnerFlyerBatchRunnable no longer reposts itself, though a batch that
        // is already posted still runs once.
        SurvivalView.FloatSpawner.setRunning(owner, false);
        container.removeView(layout);
    }
}
