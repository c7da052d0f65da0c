/*
 * Keeps the StarSpawner's flyer stream going on the container's queue. Each run adds a random-size
 * batch through spawnFlyer, then reposts this instance after getShrinkDuration while isRunning
 * holds.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Spawns a random batch of flyers into the container, then posts itself again while the
 * StarSpawner is running.
 */
public class StarSpawnerFlyerBatchRunnable implements Runnable {
    public final SurvivalView.StarSpawner owner;
    public final ViewGroup container;

    public StarSpawnerFlyerBatchRunnable(SurvivalView.StarSpawner owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // getMaxLayers plus 0 up to but excluding getScaleBounce flyers.
        int count = SurvivalView.StarSpawner.getRandom(owner).nextInt(SurvivalView.StarSpawner.getScaleBounce(owner))
                + SurvivalView.StarSpawner.getMaxLayers(owner);
        for (int i = 0; i < count; i++) {
            SurvivalView.StarSpawner.spawnFlyer(owner, container);
        }
        // Spawning precedes the check, so a run after running turns false still adds a last batch.
        // nextInt throws if getScaleBounce is not positive.
        if (SurvivalView.StarSpawner.isRunning(owner)) {
            container.postDelayed(this, SurvivalView.StarSpawner.getShrinkDuration(owner));
        }
    }
}
