/*
 * Same self-rescheduling batch loop as BubbleSpawnRunnable, for
 * TeethAnimations.FloatingBubbleAnimator and RefreshBubbleAnimator.BubbleAnimationHelper. run
 * picks the branch by whether animator is non-null. Each pass spawns a batch into container, then
 * reposts itself on container only while the owner still reports running. Clearing that flag
 * therefore ends the loop after at most one more batch. Each branch reads only its own owner's
 * accessors.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Spawns a random batch of bubbles for its owner, TeethAnimations.FloatingBubbleAnimator or
 * RefreshBubbleAnimator.BubbleAnimationHelper, then posts itself again while that owner is running.
 * Only the owner it was built with is set.
 */
public class BubbleSpawnTask implements Runnable {
    public final TeethAnimations.FloatingBubbleAnimator animator;
    public final RefreshBubbleAnimator.BubbleAnimationHelper helper;
    public final ViewGroup container;

    public BubbleSpawnTask(TeethAnimations.FloatingBubbleAnimator animator, ViewGroup container) {
        this.animator = animator;
        this.helper = null;
        this.container = container;
    }

    public BubbleSpawnTask(RefreshBubbleAnimator.BubbleAnimationHelper helper, ViewGroup container) {
        this.animator = null;
        this.helper = helper;
        this.container = container;
    }

    @Override
    public void run() {
        // A task built with the helper constructor has a null animator, so it always takes the
        // else branch.
        if (animator != null) {
            // getBounces plus 0 up to but excluding getRepeatCount bubbles.
            int count = TeethAnimations.FloatingBubbleAnimator.getRandom(animator).nextInt(TeethAnimations.FloatingBubbleAnimator.getRepeatCount(animator))
                    + TeethAnimations.FloatingBubbleAnimator.getBounces(animator);
            // Example: with getRepeatCount 4 and getBounces 1, count is 1 to 4, so at least
            // getBounces bubbles appear on every pass.
            for (int i = 0; i < count; i++) {
                TeethAnimations.FloatingBubbleAnimator.spawnNextBubble(animator, container);
            }
            if (TeethAnimations.FloatingBubbleAnimator.isRunning(animator)) {
                // The next pass runs getBubbleDuration milliseconds later on the container's UI
                // thread queue.
                container.postDelayed(this, TeethAnimations.FloatingBubbleAnimator.getBubbleDuration(animator));
            }
        } else {
            // getMaxWobble plus 0 up to but excluding getFrameCount bubbles.
            int count = RefreshBubbleAnimator.BubbleAnimationHelper.getRandom(helper).nextInt(RefreshBubbleAnimator.BubbleAnimationHelper.getFrameCount(helper))
                    + RefreshBubbleAnimator.BubbleAnimationHelper.getMaxWobble(helper);
            for (int i = 0; i < count; i++) {
                // Example: with getFrameCount 2 and getMaxWobble 3, each pass spawns 3 or 4
                // bubbles.
                RefreshBubbleAnimator.BubbleAnimationHelper.spawnNext(helper, container);
            }
            if (RefreshBubbleAnimator.BubbleAnimationHelper.isRunning(helper)) {
                // The helper's getFadeDuration sets the gap between passes.
                container.postDelayed(this, RefreshBubbleAnimator.BubbleAnimationHelper.getFadeDuration(helper));
            }
        }
    }
}
