/*
 * Drives repeated spawn rounds for a FloatingImageAnimator: each run adds one batch to the
 * container and posts this same instance again after getRingDuration milliseconds.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Spawns a random batch of images into the container, then posts itself again while the
 * FloatingImageAnimator is started.
 */
public class PostLayoutTask implements Runnable {
    public final FloatingAnimations.FloatingImageAnimator owner;
    public final ViewGroup container;

    public PostLayoutTask(FloatingAnimations.FloatingImageAnimator owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // getRepeatCount plus 0 up to but excluding getMaxFrames images.
        int count = FloatingAnimations.FloatingImageAnimator.getRandom(owner).nextInt(FloatingAnimations.FloatingImageAnimator.getMaxFrames(owner))
                + FloatingAnimations.FloatingImageAnimator.getRepeatCount(owner);
        // For example, max frames of 3 and a repeat count of 2 give 2 to 4 images; nextInt throws
        // IllegalArgumentException when max frames is 0 or less.
        for (int i = 0; i < count; i++) {
            FloatingAnimations.FloatingImageAnimator.addFloatingImage(owner, container);
        }
        // Checked after the batch, so a run that fires after the stop still adds images and then
        // posts nothing more.
        if (FloatingAnimations.FloatingImageAnimator.isStarted(owner)) {
            container.postDelayed(this, FloatingAnimations.FloatingImageAnimator.getRingDuration(owner));
        }
    }
}
