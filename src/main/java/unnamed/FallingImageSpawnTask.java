/*
 * Drives the falling-image loop: each run adds a batch of images through spawnFallingImage. While
 * the owner's running flag stays set, the same instance is posted back to the container after
 * getBounceDuration milliseconds.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.base.BaseActivity;

/**
 * Spawns a random batch of images into the container, then reposts itself while the
 * BaseActivity.FallingImageAnimator is running.
 */
public class FallingImageSpawnTask implements Runnable {
    public final BaseActivity.FallingImageAnimator owner;
    public final ViewGroup container;

    public FallingImageSpawnTask(BaseActivity.FallingImageAnimator owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // The count is getSpawnCount plus a random value from 0 up to but excluding getFlashCount.
        int count = BaseActivity.FallingImageAnimator.getRandom(owner)
                .nextInt(BaseActivity.FallingImageAnimator.getFlashCount(owner))
                + BaseActivity.FallingImageAnimator.getSpawnCount(owner);
        // Example: with getFlashCount 3 and getSpawnCount 2, nextInt yields 0 to 2, so 2 to 4
        // images are added; a getFlashCount of zero or less makes nextInt throw.
        for (int i = 0; i < count; i++) {
            BaseActivity.FallingImageAnimator.spawnFallingImage(owner, container);
        }
        if (BaseActivity.FallingImageAnimator.isRunning(owner)) {
            container.postDelayed(this, BaseActivity.FallingImageAnimator.getBounceDuration(owner));
        }
    }
}
