/*
 * A self-reposting spawn loop driven by a Welcome.BalloonAnimator. Each run adds a random number
 * of images to the container, then schedules the next run for as long as the owner reports
 * running.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.Welcome;

/**
 * Spawns a random batch of images into the container, then reposts itself while the
 * Welcome.BalloonAnimator is running.
 */
public class IntroPostRunnable implements Runnable {
    /**
     * Supplies the random source, the count bounds, the spawn method, the running flag and the
     * repost delay.
     */
    public final Welcome.BalloonAnimator owner;
    public final ViewGroup container;

    public IntroPostRunnable(Welcome.BalloonAnimator owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // The count is getLoopCount plus a random value from 0 up to but excluding getMaxPathCount.
        int count = Welcome.BalloonAnimator.getRandom(owner)
                .nextInt(Welcome.BalloonAnimator.getMaxPathCount(owner))
                + Welcome.BalloonAnimator.getLoopCount(owner);
        // Example: getLoopCount 2 and getMaxPathCount 3 spawn 2 to 4 images. nextInt needs a
        // positive bound, or it throws IllegalArgumentException.
        for (int i = 0; i < count; i++) {
            Welcome.BalloonAnimator.runSpawnImage(owner, container);
        }
        // Checked after spawning, so the run that finds the flag cleared still spawns its batch
        // and then stops the loop.
        if (Welcome.BalloonAnimator.isRunning(owner)) {
            // Reposts this same instance, so one loop never runs twice at once unless it is also
            // posted from elsewhere.
            container.postDelayed(this, Welcome.BalloonAnimator.getBoomDuration(owner));
        }
    }
}
