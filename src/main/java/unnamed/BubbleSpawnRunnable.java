/*
 * Self-rescheduling spawn loop shared by two owner types. The constructor leaves exactly one of
 * effect and animator non-null, and run branches on effect. Each run adds a batch of images to
 * container, then posts itself on container after a delay read from the owner. Batches keep coming
 * until the owner's running flag is cleared, for example by BubblePulseRunnable or
 * BubbleStopRunnable. The flag is checked after spawning, so the run that first sees it false
 * still adds one last batch.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Spawns a random batch of images for its owner, AdManager.BubbleEffect or
 * LevelAnimations.FloatingViewAnimator, then posts itself again while that owner is running.
 */
public class BubbleSpawnRunnable implements Runnable {
    /**
     * Null when the task was built for a FloatingViewAnimator, which sends run to the else branch.
     */
    public final AdManager.BubbleEffect effect;
    public final LevelAnimations.FloatingViewAnimator animator;
    public final ViewGroup container;

    public BubbleSpawnRunnable(AdManager.BubbleEffect effect, ViewGroup container) {
        this.effect = effect;
        this.animator = null;
        this.container = container;
    }

    public BubbleSpawnRunnable(LevelAnimations.FloatingViewAnimator animator, ViewGroup container) {
        this.effect = null;
        this.animator = animator;
        this.container = container;
    }

    @Override
    public void run() {
        if (effect != null) {
            // The count is getRepeatCount plus a random value from 0 up to but excluding getMaxScale.
            int count = AdManager.BubbleEffect.getRandom(effect).nextInt(AdManager.BubbleEffect.getMaxScale(effect))
                    + AdManager.BubbleEffect.getRepeatCount(effect);
            // Example: with getMaxScale 3 and getRepeatCount 2, this loop spawns 2, 3 or 4 images.
            for (int i = 0; i < count; i++) {
                AdManager.BubbleEffect.spawn(effect, container);
            }
            if (AdManager.BubbleEffect.isRunning(effect)) {
                // The gap between batches is getAlphaDuration of the effect, in milliseconds, as
                // View.postDelayed takes.
                container.postDelayed(this, AdManager.BubbleEffect.getAlphaDuration(effect));
            }
        } else {
            // The count is getCount plus a random value from 0 up to but excluding getMaxBubbles.
            int count = LevelAnimations.FloatingViewAnimator.getRandom(animator)
                    .nextInt(LevelAnimations.FloatingViewAnimator.getMaxBubbles(animator))
                    + LevelAnimations.FloatingViewAnimator.getCount(animator);
            // Example: with getMaxBubbles 2 and getCount 1, one or two bubbles are spawned.
            for (int i = 0; i < count; i++) {
                LevelAnimations.FloatingViewAnimator.spawnBubble(animator, container);
            }
            if (LevelAnimations.FloatingViewAnimator.isRunning(animator)) {
                // The animator's getFadeDuration sets the gap before the next batch.
                container.postDelayed(this, LevelAnimations.FloatingViewAnimator.getFadeDuration(animator));
            }
        }
    }
}
