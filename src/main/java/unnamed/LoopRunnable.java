/*
 * A self-reposting spawn loop for one of two owner types. The constructors fix which owner is set,
 * and run() tests sprites to choose a branch. Each branch spawns a random batch into the
 * container, then reposts itself after the owner's pop duration while that owner is running.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Spawns a random batch of flying items for its owner, GameConfig.SpriteAnimator or
 * BaseObserver.RefreshAnimator, then posts itself again while that owner is running. Only the
 * owner it was built with is set.
 */
public class LoopRunnable implements Runnable {
    /**
     * Non-null only when built with a SpriteAnimator, and then animator is null.
     */
    public final GameConfig.SpriteAnimator sprites;
    /**
     * Non-null only when built with a RefreshAnimator, and then sprites is null.
     */
    public final BaseObserver.RefreshAnimator animator;
    public final ViewGroup container;

    public LoopRunnable(GameConfig.SpriteAnimator sprites, ViewGroup container) {
        this.sprites = sprites;
        this.animator = null;
        this.container = container;
    }

    public LoopRunnable(BaseObserver.RefreshAnimator animator, ViewGroup container) {
        this.sprites = null;
        this.animator = animator;
        this.container = container;
    }

    @Override
    public void run() {
        // The branch is chosen by sprites alone, so the animator branch assumes animator was set.
        if (sprites != null) {
            // getSpawnCount plus 0 up to but excluding getFrameCount items.
            int count = GameConfig.SpriteAnimator.getRandom(sprites).nextInt(GameConfig.SpriteAnimator.getFrameCount(sprites))
                    + GameConfig.SpriteAnimator.getSpawnCount(sprites);
            // Example: getSpawnCount 3 and getFrameCount 4 give 3 to 6 items. getFrameCount must
            // be positive.
            for (int i = 0; i < count; i++) {
                GameConfig.SpriteAnimator.requestFlyingItem(sprites, container);
            }
            // Checked after spawning, so the run that sees the flag cleared still spawns its batch
            // and then ends the loop.
            if (GameConfig.SpriteAnimator.isRunning(sprites)) {
                container.postDelayed(this, GameConfig.SpriteAnimator.getPopDuration(sprites));
            }
        } else {
            // getStepCount plus 0 up to but excluding getFlyerCount flyers.
            int count = BaseObserver.RefreshAnimator.getRandom(animator).nextInt(BaseObserver.RefreshAnimator.getFlyerCount(animator))
                    + BaseObserver.RefreshAnimator.getStepCount(animator);
            // Example: getStepCount 2 and getFlyerCount 5 give 2 to 6 flyers. getFlyerCount must
            // be positive.
            for (int i = 0; i < count; i++) {
                BaseObserver.RefreshAnimator.spawnFlyer(animator, container);
            }
            if (BaseObserver.RefreshAnimator.isRunning(animator)) {
                // The delay is the refresh owner's own pop duration, separate from the sprite
                // owner's.
                container.postDelayed(this, BaseObserver.RefreshAnimator.getPopDuration(animator));
            }
        }
    }
}
