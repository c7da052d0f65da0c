/*
 * Runs a self-repeating spawn loop for MainActivity.TeethRainController on the container's queue.
 * Each run adds a random number of falling images via accessSpawnFallingImage and, while isRunning
 * holds, reposts this same instance after getFadeDurationMs.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.MainActivity;

/**
 * Spawns a random batch of images into the container, then reposts itself while the
 * TeethRainController is running.
 */
public class SpawnTask implements Runnable {
    public final MainActivity.TeethRainController owner;
    public final ViewGroup container;

    public SpawnTask(MainActivity.TeethRainController owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // The count is getMaxLives plus a random value from 0 up to but excluding getFrameCount.
        int count = MainActivity.TeethRainController.getRandom(owner)
                .nextInt(MainActivity.TeethRainController.getFrameCount(owner))
                + MainActivity.TeethRainController.getMaxLives(owner);
        for (int i = 0; i < count; i++) {
            MainActivity.TeethRainController.accessSpawnFallingImage(owner, container);
        }
        // The check follows the spawn, so the final run after running turns false still adds one
        // batch. With getFrameCount 2 and getMaxLives 1, each batch is 1 or 2 images.
        if (MainActivity.TeethRainController.isRunning(owner)) {
            container.postDelayed(this, MainActivity.TeethRainController.getFadeDurationMs(owner));
        }
    }
}
