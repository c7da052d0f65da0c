/*
 * Runs the spawn loop of an AdManager.FlyAwayEffect: each run adds a batch through spawn. While
 * the effect is running, it reposts itself on the container after getAlphaDuration milliseconds.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Spawns a random batch of images, then posts itself again while the owner is running.
 */
public class FlyAwaySpawnRunnable implements Runnable {
    public final AdManager.FlyAwayEffect owner;
    public final ViewGroup container;

    public FlyAwaySpawnRunnable(AdManager.FlyAwayEffect owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // The count is getRepeatCount plus a random value from 0 up to but excluding getMaxScale.
        int count = AdManager.FlyAwayEffect.getRandom(owner).nextInt(AdManager.FlyAwayEffect.getMaxScale(owner))
                + AdManager.FlyAwayEffect.getRepeatCount(owner);
        // Example: getMaxScale 4 and getRepeatCount 1 give 1 to 4 images; a getMaxScale of zero or
        // less makes nextInt throw.
        for (int i = 0; i < count; i++) {
            AdManager.FlyAwayEffect.spawn(owner, container);
        }
        if (AdManager.FlyAwayEffect.isRunning(owner)) {
            container.postDelayed(this, AdManager.FlyAwayEffect.getAlphaDuration(owner));
        }
    }
}
