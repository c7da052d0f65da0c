/*
 * One instance drives a repeating spawn loop by reposting itself through container.postDelayed,
 * waiting getShrinkDuration between batches. BubbleSpawnerIntroFadeRunnable and
 * BubbleSpawnerRemoveLayoutRunnable clear the running flag that ends it.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Spawns a random batch of flyers into the container, then posts itself again while the
 * BubbleSpawner is running.
 */
public class BubbleSpawnerFlyerBatchRunnable implements Runnable {
    public final SurvivalView.BubbleSpawner owner;
    public final ViewGroup container;

    public BubbleSpawnerFlyerBatchRunnable(SurvivalView.BubbleSpawner owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // getMaxLayers plus 0 up to but excluding getScaleBounce flyers.
        int count = SurvivalView.BubbleSpawner.getRandom(owner).nextInt(SurvivalView.BubbleSpawner.getScaleBounce(owner))
                + SurvivalView.BubbleSpawner.getMaxLayers(owner);
        // Example: with getScaleBounce 3 and getMaxLayers 2, a batch has 2 to 4 flyers.
        for (int i = 0; i < count; i++) {
            SurvivalView.BubbleSpawner.spawnFlyer(owner, container);
        }
        // The flag is checked after spawning, so the run that first sees it false still adds its
        // batch.
        if (SurvivalView.BubbleSpawner.isRunning(owner)) {
            container.postDelayed(this, SurvivalView.BubbleSpawner.getShrinkDuration(owner));
        }
    }
}
