/*
 * Spawns random batches of bubbles into a container and reposts itself on that view while the
 * effect runs.
 */
package unnamed;

import android.view.ViewGroup;

public class RandomSpawnTask implements Runnable {
  public final BubbleEffectHost.BubbleEffect state;
  public final ViewGroup container;

  public RandomSpawnTask(BubbleEffectHost.BubbleEffect state, ViewGroup container) {
    this.state = state;
    this.container = container;
  }

  @Override
  public void run() {
    // spawn a random batch, then reschedule while the effect is running
    int repeats = BubbleEffectHost.BubbleEffect.getRandom(state).nextInt(BubbleEffectHost.BubbleEffect.getMaxScale(state))
            + BubbleEffectHost.BubbleEffect.getRepeatCount(state);
    // The count is nextInt(max scale) plus repeat count, so 3 and 2 give 2 to 4 spawns; nextInt
    // throws if max scale is not positive.
    for (int i = 0; i < repeats; i++) {
      BubbleEffectHost.BubbleEffect.spawnFromOuter(state, container);
    }

    // The alpha duration sets the repost delay; the loop ends once the effect stops running.
    if (BubbleEffectHost.BubbleEffect.isRunning(state)) {
      container.postDelayed(this, BubbleEffectHost.BubbleEffect.getAlphaDuration(state));
    }
  }
}
