/*
 * The repeating spawn step of a ResultDialog.BubbleAnimator. One instance reposts itself on the
 * container, so successive batches are spaced by the fade-in duration.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * Spawns a random batch of images, then posts itself again while the owner is running.
 */
public class BubblePostRunnable implements Runnable {
    public final ResultDialog.BubbleAnimator owner;
    public final ViewGroup container;

    public BubblePostRunnable(ResultDialog.BubbleAnimator owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // The count is getBubbleCount plus a random value from 0 up to but excluding getBounceCount.
        int count = ResultDialog.BubbleAnimator.getRandom(owner).nextInt(ResultDialog.BubbleAnimator.getBounceCount(owner))
                + ResultDialog.BubbleAnimator.getBubbleCount(owner);
        // For example, a bounce count of 3 and a bubble count of 2 give 2, 3 or 4 spawns. nextInt
        // throws if the bounce count is not positive.
        for (int i = 0; i < count; i++) {
            ResultDialog.BubbleAnimator.runSpawnBubble(owner, container);
        }
        // A batch is spawned even after the owner has stopped; this check only decides whether
        // another run is posted.
        if (ResultDialog.BubbleAnimator.isRunning(owner)) {
            container.postDelayed(this, ResultDialog.BubbleAnimator.getFadeInDuration(owner));
        }
    }
}
