/*
 * Runs the spawn loop of a SurvivalView.FloatSpawner: each run adds flyers with spawnFlyer. If the
 * spawner is still running, it then posts this same instance to the container after
 * getShrinkDuration milliseconds.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Spawns a random batch of flyers into the container, then posts itself again while the
 * FloatSpawner is running.
 */
public class FloatSpawnerFlyerBatchRunnable implements Runnable {
    public final SurvivalView.FloatSpawner owner;
    public final ViewGroup container;

    public FloatSpawnerFlyerBatchRunnable(SurvivalView.FloatSpawner owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // getMaxLayers plus 0 up to but excluding getScaleBounce flyers.
        int count = SurvivalView.FloatSpawner.getRandom(owner).nextInt(SurvivalView.FloatSpawner.getScaleBounce(owner))
                + SurvivalView.FloatSpawner.getMaxLayers(owner);
        // Example: getScaleBounce 3 and getMaxLayers 1 give nextInt 0 to 2, so 1 to 3 flyers; a
        // getScaleBounce of zero or less makes nextInt throw.
        for (int i = 0; i < count; i++) {
            SurvivalView.FloatSpawner.spawnFlyer(owner, container);
        }
        if (SurvivalView.FloatSpawner.isRunning(owner)) {
            container.postDelayed(this, SurvivalView.FloatSpawner.getShrinkDuration(owner));
        }
    }
}
