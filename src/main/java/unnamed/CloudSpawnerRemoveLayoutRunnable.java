/*
 * Last step of a SurvivalView.CloudSpawner overlay, holding the container and the layout that was
 * added to it. The flag is cleared before the layout is detached, so any later check of the
 * running state sees the spawner as stopped.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Ends a CloudSpawner overlay: clears the running flag, then removes the layout from its container.
 */
public class CloudSpawnerRemoveLayoutRunnable implements Runnable {
    public final SurvivalView.CloudSpawner owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public CloudSpawnerRemoveLayoutRunnable(SurvivalView.CloudSpawner owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        SurvivalView.CloudSpawner.setRunning(owner, false);
        container.removeView(layout);
    }
}
