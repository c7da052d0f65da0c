/*
 * Drives repeated spawn rounds for a FlyingImageAnimator by posting this same Runnable on the
 * container again every getPulseDuration milliseconds.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Spawns a random batch of flying images into the container, then posts itself again while the
 * FlyingImageAnimator is running.
 */
public class RefreshTask implements Runnable {
    public final TileLayoutFactory.FlyingImageAnimator owner;
    public final ViewGroup container;

    public RefreshTask(TileLayoutFactory.FlyingImageAnimator owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // getPulseCount plus 0 up to but excluding getFrameCount images.
        int count = TileLayoutFactory.FlyingImageAnimator.getRandom(owner).nextInt(TileLayoutFactory.FlyingImageAnimator.getFrameCount(owner))
                + TileLayoutFactory.FlyingImageAnimator.getPulseCount(owner);
        // For example, a frame count of 4 and a pulse count of 1 give 1 to 4 spawns; nextInt
        // throws IllegalArgumentException when the frame count is 0 or less.
        for (int i = 0; i < count; i++) {
            TileLayoutFactory.FlyingImageAnimator.spawnFlyingImage(owner, container);
        }
        // Checked after the batch, so a run that fires after the stop still spawns once and then
        // posts nothing more.
        if (TileLayoutFactory.FlyingImageAnimator.isRunning(owner)) {
            container.postDelayed(this, TileLayoutFactory.FlyingImageAnimator.getPulseDuration(owner));
        }
    }
}
