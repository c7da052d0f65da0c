/*
 * Self-rescheduling spawn loop for a SparkSpawner, reading its counts, delay and random source
 * through static accessors.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Spawns a random batch of flyers into the container, then posts itself again while the
 * SparkSpawner is running.
 */
public class SparkSpawnerFlyerBatchRunnable implements Runnable {
    public final SurvivalView.SparkSpawner owner;
    public final ViewGroup container;

    public SparkSpawnerFlyerBatchRunnable(SurvivalView.SparkSpawner owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // getMaxLayers plus 0 up to but excluding getScaleBounce flyers.
        int count = SurvivalView.SparkSpawner.getRandom(owner).nextInt(SurvivalView.SparkSpawner.getScaleBounce(owner))
                + SurvivalView.SparkSpawner.getMaxLayers(owner);
        for (int i = 0; i < count; i++) {
            SurvivalView.SparkSpawner.spawnFlyer(owner, container);
        }
        // Checked after spawning, so the run that finds the spawner stopped still spawns a batch,
        // and no repost follows.
        if (SurvivalView.SparkSpawner.isRunning(owner)) {
            container.postDelayed(this, SurvivalView.SparkSpawner.getShrinkDuration(owner));
        }
    }
}
