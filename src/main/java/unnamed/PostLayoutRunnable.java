/*
 * Drives repeated spawn rounds for a FallingImageAnimator: each run adds one batch to the
 * container and posts this same instance again after getHideDuration milliseconds.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Spawns a random batch of images into the container, then posts itself again while the
 * FallingImageAnimator is running.
 */
public class PostLayoutRunnable implements Runnable {
    public final DeviceUtils.FallingImageAnimator owner;
    public final ViewGroup container;

    public PostLayoutRunnable(DeviceUtils.FallingImageAnimator owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // getDropCount plus 0 up to but excluding getCycleCount images.
        int count = DeviceUtils.FallingImageAnimator.getRandom(owner).nextInt(DeviceUtils.FallingImageAnimator.getCycleCount(owner))
                + DeviceUtils.FallingImageAnimator.getDropCount(owner);
        // For example, a cycle count of 5 and a drop count of 2 give 2 to 6 spawns; nextInt throws
        // IllegalArgumentException when the cycle count is 0 or less.
        for (int i = 0; i < count; i++) {
            DeviceUtils.FallingImageAnimator.spawn(owner, container);
        }
        // Checked after the batch, so a run that fires after the stop still spawns once and then
        // posts nothing more.
        if (DeviceUtils.FallingImageAnimator.isRunning(owner)) {
            container.postDelayed(this, DeviceUtils.FallingImageAnimator.getHideDuration(owner));
        }
    }
}
