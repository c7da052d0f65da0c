/*
 * Timed stop for a SurvivalView.BubbleSpawner. Setting running to false first also halts
 * BubbleSpawnerFlyerBatchRunnable, which stops reposting on its next run.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Marks the BubbleSpawner as stopped, then fades its intro view out over the intro delay.
 */
public class BubbleSpawnerIntroFadeRunnable implements Runnable {
    public final SurvivalView.BubbleSpawner owner;
    public final View view;

    public BubbleSpawnerIntroFadeRunnable(SurvivalView.BubbleSpawner owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        SurvivalView.BubbleSpawner.setRunning(owner, false);
        // The view only fades to alpha zero here; it stays attached.
        view.animate().alpha(0.0f).setDuration(SurvivalView.BubbleSpawner.getIntroDelay(owner));
    }
}
