/*
 * Spawns random batches of balloon images into a container and reposts itself on that view while
 * the animator runs.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.base.BackDialog;

public class BackDialogSpawnTask implements Runnable {
  public final BackDialog.BalloonAnimator dialog;
  public final ViewGroup container;

  public BackDialogSpawnTask(BackDialog.BalloonAnimator dialog, ViewGroup container) {
    this.dialog = dialog;
    this.container = container;
  }

  @Override
  public void run() {
    // spawn a random batch, then reschedule while the animation is running
    int balloonCount = BackDialog.BalloonAnimator.getRandom(dialog).nextInt(BackDialog.BalloonAnimator.getFadeDuration(dialog))
            + BackDialog.BalloonAnimator.getBounceCount(dialog);

    // The batch is nextInt(fade duration) plus bounce count, so values 5 and 2 give 2 to 6 spawns;
    // nextInt throws if the fade duration is not positive.
    for (int i = 0; i < balloonCount; i++) {
      BackDialog.BalloonAnimator.runSpawnImage(dialog, container);
    }

    // Once the animator stops running, the task is not posted again and the chain ends.
    if (BackDialog.BalloonAnimator.isRunning(dialog)) {
      container.postDelayed(this, BackDialog.BalloonAnimator.getStayDuration(dialog));
    }
  }
}
