/*
 * Runs a self-repeating spawn loop on the container's message queue. Each run asks the
 * SparkleAnimator for a random batch size, adds that many images through runSpawnBubble, then
 * reposts this same instance after getFadeInDuration while isRunning is true.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * Spawns a random batch of images, then posts itself again while the owner is running.
 */
public class SparklePostRunnable implements Runnable {
    public final ResultDialog.SparkleAnimator owner;
    public final ViewGroup container;

    public SparklePostRunnable(ResultDialog.SparkleAnimator owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // The count is getBubbleCount plus a random value from 0 up to but excluding getBounceCount.
        int count = ResultDialog.SparkleAnimator.getRandom(owner).nextInt(ResultDialog.SparkleAnimator.getBounceCount(owner))
                + ResultDialog.SparkleAnimator.getBubbleCount(owner);
        for (int i = 0; i < count; i++) {
            ResultDialog.SparkleAnimator.runSpawnBubble(owner, container);
        }
        // Spawning comes before this check, so a run that finds running already false still adds
        // its batch and only then stops. With getBounceCount 3 and getBubbleCount 2, a batch holds
        // 2, 3 or 4 images.
        if (ResultDialog.SparkleAnimator.isRunning(owner)) {
            container.postDelayed(this, ResultDialog.SparkleAnimator.getFadeInDuration(owner));
        }
    }
}
