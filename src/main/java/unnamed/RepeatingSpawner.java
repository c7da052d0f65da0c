/*
 * Spawns a random-sized batch into a container and reschedules itself. Each run triggers that many
 * spawns, then reposts itself after the spawner's bounce duration while the spawner still reports
 * running.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.GameActivity;

public class RepeatingSpawner implements Runnable {

    public final GameActivity.TeethSpawner activity;
    public final ViewGroup container;

    public RepeatingSpawner(GameActivity.TeethSpawner activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void run() {
        // nextInt(frameCount) yields 0 to frameCount - 1, so with frameCount 3 and repeatCount 2
        // the batch is 2, 3 or 4; frameCount must be positive.
        int repeats = GameActivity.TeethSpawner.getRandom(activity)
                .nextInt(GameActivity.TeethSpawner.getFrameCount(activity))
                + GameActivity.TeethSpawner.getRepeatCount(activity);
        for (int i = 0; i < repeats; i++) {
            GameActivity.TeethSpawner.triggerSpawn(activity, container);
        }
        if (GameActivity.TeethSpawner.isRunning(activity)) {
            container.postDelayed(this, GameActivity.TeethSpawner.getBounceDuration(activity));
        }
    }
}
