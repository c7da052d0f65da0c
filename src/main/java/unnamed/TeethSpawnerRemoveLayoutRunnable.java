/*
 * Tears down a GameActivity.TeethSpawner overlay in one pass.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.GameActivity;

/**
 * Marks the GameActivity.TeethSpawner as stopped, then removes its overlay layout from the
 * container.
 */
public class TeethSpawnerRemoveLayoutRunnable implements Runnable {
    public final GameActivity.TeethSpawner owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public TeethSpawnerRemoveLayoutRunnable(GameActivity.TeethSpawner owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Stopping first means any spawn loop post still queued that checks isRunning will find it
        // false and not repost onto the removed layout.
        GameActivity.TeethSpawner.setRunning(owner, false);
        container.removeView(layout);
    }
}
