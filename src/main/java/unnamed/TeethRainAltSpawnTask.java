/*
 * Self-repeating spawn loop for MainActivity.TeethRainAltController. Each run adds a random-size
 * batch of falling images through accessSpawnFallingImage, then reposts this same instance after
 * getFadeDurationMs while isRunning holds.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.MainActivity;

/**
 * Spawns a random batch of images into the container, then reposts itself while the
 * TeethRainAltController is running.
 */
public class TeethRainAltSpawnTask implements Runnable {
    public final MainActivity.TeethRainAltController owner;
    public final ViewGroup container;

    public TeethRainAltSpawnTask(MainActivity.TeethRainAltController owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // The count is getMaxLives plus a random value from 0 up to but excluding getFrameCount.
        int count = MainActivity.TeethRainAltController.getRandom(owner)
                .nextInt(MainActivity.TeethRainAltController.getFrameCount(owner))
                + MainActivity.TeethRainAltController.getMaxLives(owner);
        for (int i = 0; i < count; i++) {
            MainActivity.TeethRainAltController.accessSpawnFallingImage(owner, container);
        }
        // The spawn comes before the check, so one last batch appears after running turns false.
        // With getFrameCount 3 and getMaxLives 2, a batch holds 2 to 4 images.
        if (MainActivity.TeethRainAltController.isRunning(owner)) {
            container.postDelayed(this, MainActivity.TeethRainAltController.getFadeDurationMs(owner));
        }
    }
}
