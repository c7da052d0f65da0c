/*
 * A self-reposting spawn loop driven by a SurvivalView.CloudSpawner. Each run adds a random batch
 * of flyers to the container, then schedules itself again after the shrink duration for as long as
 * the owner stays running.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Spawns a random batch of flyers into the container, then posts itself again while the
 * CloudSpawner is running.
 */
public class IntroStarter implements Runnable {
    public final SurvivalView.CloudSpawner owner;
    public final ViewGroup container;

    public IntroStarter(SurvivalView.CloudSpawner owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // getMaxLayers plus 0 up to but excluding getScaleBounce flyers.
        int count = SurvivalView.CloudSpawner.getRandom(owner).nextInt(SurvivalView.CloudSpawner.getScaleBounce(owner))
                + SurvivalView.CloudSpawner.getMaxLayers(owner);
        // Example: getMaxLayers 1 and getScaleBounce 4 spawn 1 to 4 flyers. getScaleBounce must be
        // positive, or nextInt throws.
        for (int i = 0; i < count; i++) {
            SurvivalView.CloudSpawner.spawnFlyer(owner, container);
        }
        // Tested after the batch, so clearing the flag ends the loop only after one more spawn.
        if (SurvivalView.CloudSpawner.isRunning(owner)) {
            container.postDelayed(this, SurvivalView.CloudSpawner.getShrinkDuration(owner));
        }
    }
}
