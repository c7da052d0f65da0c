/*
 * Spawns random batches of images for a dialog state into a container and reposts itself on that
 * view while the state runs.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.base.BaseDialogFragment;

public class BaseDialogSpawnTask implements Runnable {

  public final BaseDialogFragment.BaseDialogState dialog;
  public final ViewGroup container;

  public BaseDialogSpawnTask(BaseDialogFragment.BaseDialogState dialog, ViewGroup container) {
    this.dialog = dialog;
    this.container = container;
  }

  @Override
  public void run() {
    // spawn a random batch, then reschedule while the effect is running
    int repeats = BaseDialogFragment.BaseDialogState.getRandom(dialog).nextInt(BaseDialogFragment.BaseDialogState.getMaxCount(dialog))
            + BaseDialogFragment.BaseDialogState.getMinCount(dialog);
    // The count is nextInt(maxCount) plus minCount, so 4 and 1 give 1 to 4 spawns; nextInt throws
    // if maxCount is not positive.
    for (int i = 0; i < repeats; i++) {
      BaseDialogFragment.BaseDialogState.spawnImage(dialog, container);
    }

    // Each repost waits getDelay milliseconds, and the loop ends when the state stops running.
    if (BaseDialogFragment.BaseDialogState.isRunning(dialog)) {
      container.postDelayed(this, BaseDialogFragment.BaseDialogState.getDelay(dialog));
    }
  }
}
