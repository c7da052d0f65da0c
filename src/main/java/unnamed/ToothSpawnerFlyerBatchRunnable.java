/*
 * Keeps the ToothSpawner's flyer stream going on the container's queue. Each run adds a
 * random-size batch through spawnFlyer and, while isRunning holds, reposts this same instance
 * after getShrinkDuration.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Spawns a random batch of flyers into the container, then posts itself again while the
 * ToothSpawner is running.
 */
public class ToothSpawnerFlyerBatchRunnable implements Runnable {
    public final SurvivalView.ToothSpawner owner;
    public final ViewGroup container;

    public ToothSpawnerFlyerBatchRunnable(SurvivalView.ToothSpawner owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // getMaxLayers plus 0 up to but excluding getScaleBounce flyers.
        int count = SurvivalView.ToothSpawner.getRandom(owner).nextInt(SurvivalView.ToothSpawner.getScaleBounce(owner))
                + SurvivalView.ToothSpawner.getMaxLayers(owner);
        for (int i = 0; i < count; i++) {
            SurvivalView.ToothSpawner.spawnFlyer(owner, container);
        }
        // The batch is added before this check, so a last one still appears after running turns
        // false. With getScaleBounce 2 and getMaxLayers 3, a batch is 3 or 4 flyers.
        if (SurvivalView.ToothSpawner.isRunning(owner)) {
            container.postDelayed(this, SurvivalView.ToothSpawner.getShrinkDuration(owner));
        }
    }
}
