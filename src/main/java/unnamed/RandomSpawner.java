/*
 * Runnable that drives repeated spawning into a container. Each run adds a random number of
 * spawns, then reschedules itself.
 */
package unnamed;

import android.view.ViewGroup;

public class RandomSpawner implements Runnable {
    public final ViewGroup container;
    public final SpawnEffect.Spawner owner;

    public RandomSpawner(final SpawnEffect.Spawner owner, final ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // nextInt(range) gives 0 to range minus 1, and the minimum is added. With range 3 and
        // minimum 2, each run spawns 2, 3 or 4 items. A range that is not positive throws.
        for (int nextInt = SpawnEffect.Spawner.getRandom(this.owner).nextInt(SpawnEffect.Spawner.getCountRange(this.owner)) + SpawnEffect.Spawner.getMinCount(this.owner), i = 0; i < nextInt; ++i) {
            SpawnEffect.Spawner.spawnInto(this.owner, this.container);
        }
        // Reposts itself after the interval only while the spawner runs, so clearing that flag
        // ends the loop after the current run.
        if (SpawnEffect.Spawner.isRunning(this.owner)) {
            this.container.postDelayed(this, SpawnEffect.Spawner.getIntervalMs(this.owner));
        }
    }
}
