/*
 * Detaches a StarSpawner's overlay layout, with the spawner stopped first so its loops end.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Ends a StarSpawner overlay: clears the running flag, then removes the layout from its container.
 */
public class StarSpawnerRemoveLayoutRunnable implements Runnable {
    public final SurvivalView.StarSpawner owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public StarSpawnerRemoveLayoutRunnable(SurvivalView.StarSpawner owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Order matters: queued flyer batches and pulses check isRunning when they fire, and on
        // seeing false they do not repost onto the removed layout.
        SurvivalView.StarSpawner.setRunning(owner, false);
        container.removeView(layout);
    }
}
