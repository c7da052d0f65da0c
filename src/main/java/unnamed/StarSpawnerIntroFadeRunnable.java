/*
 * Ends a StarSpawner run and fades one view to transparent over getIntroDelay.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Marks the StarSpawner as stopped, then fades its intro view out over the intro delay.
 */
public class StarSpawnerIntroFadeRunnable implements Runnable {
    public final SurvivalView.StarSpawner owner;
    public final View view;

    public StarSpawnerIntroFadeRunnable(SurvivalView.StarSpawner owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // Stopping first lets the flyer and pulse loops stop reposting during the fade. The view
        // stays attached afterwards.
        SurvivalView.StarSpawner.setRunning(owner, false);
        view.animate().alpha(0.0f).setDuration(SurvivalView.StarSpawner.getIntroDelay(owner));
    }
}
