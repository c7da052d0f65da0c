/*
 * Self-rescheduling Runnable that spawns a random number of bubbles into its container each time
 * it runs. It then posts itself again after the controller's repeat delay while the controller
 * reports it is running.
 */
package unnamed;

import android.view.ViewGroup;

public class SpawnRunnable implements Runnable {

    @Override
    public void run() {
        // nextInt(max) returns 0 to max-1, so the count is min to min+max-1; min 2 and max 4 give
        // 2 to 5.
        int nSpawn = ImageUtils.BubbleController.getRandom(this.bubbles).nextInt(ImageUtils.BubbleController.getMaxCount(this.bubbles)) + ImageUtils.BubbleController.getMinCount(this.bubbles);

        for(int i = 0; i < nSpawn; ++i) {
            ImageUtils.BubbleController.spawnBubble(this.bubbles, this.container);
        }

        if(ImageUtils.BubbleController.isRunning(this.bubbles)) {
            this.container.postDelayed(this, ImageUtils.BubbleController.getRepeatDelay(this.bubbles));
        }

    }

    public SpawnRunnable(ImageUtils.BubbleController bubbles, ViewGroup viewGroup) {
        this.bubbles = bubbles;
        this.container = viewGroup;
    }

    public final ImageUtils.BubbleController bubbles;
    public final ViewGroup container;
}
