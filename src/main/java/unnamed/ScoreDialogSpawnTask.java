/*
 * Spawns random batches of sparkle sprites into a container and reposts itself on that view while
 * the effect runs.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.score.ScoreDialog;

public class ScoreDialogSpawnTask implements Runnable {

  public final ScoreDialog.SparkleEffect dialog;
  public final ViewGroup container;

  public ScoreDialogSpawnTask(ScoreDialog.SparkleEffect dialog, ViewGroup container) {
    this.dialog = dialog;
    this.container = container;
  }

  @Override
  public void run() {
    // spawn a random batch, then reschedule while the effect is running
    int repeats = ScoreDialog.SparkleEffect.getRandom(dialog).nextInt(ScoreDialog.SparkleEffect.getFlutterCount(dialog))
            + ScoreDialog.SparkleEffect.getBounceCount(dialog);
    // The count is nextInt(flutter count) plus bounce count, so 4 and 2 give 2 to 5 sprites;
    // nextInt throws if flutter count is not positive.
    for (int i = 0; i < repeats; i++) {
      ScoreDialog.SparkleEffect.invokeSpawnSprite(dialog, container);
    }

    // The pulse duration sets the repost delay; the loop ends once the effect stops running.
    if (ScoreDialog.SparkleEffect.isRunning(dialog)) {
      container.postDelayed(this, ScoreDialog.SparkleEffect.getPulseDuration(dialog));
    }
  }
}
