/*
 * Each run spawns a random number of items into the container, then reposts itself on the
 * container at the spawner's interval while the spawner is running, forming a repeating loop.
 */
package unnamed;

import android.view.ViewGroup;

public class RandomSpawnRunnable implements Runnable {
    public final SpawnEffect.Spawner spawner;
    public final ViewGroup container;

    public RandomSpawnRunnable(SpawnEffect.Spawner spawner, ViewGroup viewGroup) {
        this.spawner = spawner;
        this.container = viewGroup;
    }

    @Override
    public void run() {
        // nextInt(range) yields 0 to range-1, so the count runs from the minimum to
        // minimum+range-1; e.g. range 3 and minimum 2 give 2 to 4 items.
        int nextInt = SpawnEffect.Spawner.getRandom(spawner)
                .nextInt(SpawnEffect.Spawner.getCountRange(spawner)) + SpawnEffect.Spawner.getMinCount(spawner);

        // Spawn nextInt number of elements
        for (int index = 0; index < nextInt; index++) {
            SpawnEffect.Spawner.spawnItem(spawner, container);
        }

        // Reschedule itself while running
        if (SpawnEffect.Spawner.isRunning(spawner)) {
            container.postDelayed(this, SpawnEffect.Spawner.getIntervalMillis(spawner));
        }
    }
}
