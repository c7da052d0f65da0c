/*
 * Repeating spawn loop for a ScoreDialog.SparkleEffectAlt, reposting the same instance every
 * getPulseDuration milliseconds.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.score.ScoreDialog;

/**
 * Spawns a random batch of images, then posts itself again while the owner is running.
 */
public class SparkleEffectAltSpawnTask implements Runnable {
    public final ScoreDialog.SparkleEffectAlt owner;
    public final ViewGroup container;

    public SparkleEffectAltSpawnTask(ScoreDialog.SparkleEffectAlt owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        // The count is getBounceCount plus a random value from 0 up to but excluding getFlutterCount.
        int count = ScoreDialog.SparkleEffectAlt.getRandom(owner).nextInt(ScoreDialog.SparkleEffectAlt.getFlutterCount(owner))
                + ScoreDialog.SparkleEffectAlt.getBounceCount(owner);
        for (int i = 0; i < count; i++) {
            ScoreDialog.SparkleEffectAlt.invokeSpawnSprite(owner, container);
        }
        // Checked after the batch, so the run that finds the owner stopped still spawns once, then
        // stops posting.
        if (ScoreDialog.SparkleEffectAlt.isRunning(owner)) {
            container.postDelayed(this, ScoreDialog.SparkleEffectAlt.getPulseDuration(owner));
        }
    }
}
