/*
 * One-shot end step for a SparkSpawner, reading the fade length in milliseconds through a static
 * accessor.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Marks the SparkSpawner as stopped, then fades its intro view out over the intro delay.
 */
public class SparkSpawnerIntroFadeRunnable implements Runnable {
    public final SurvivalView.SparkSpawner owner;
    public final View view;

    public SparkSpawnerIntroFadeRunnable(SurvivalView.SparkSpawner owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // Cleared first, so the batch and pulse loops that check isRunning stop reposting.
        SurvivalView.SparkSpawner.setRunning(owner, false);
        view.animate().alpha(0.0f).setDuration(SurvivalView.SparkSpawner.getIntroDelay(owner));
    }
}
