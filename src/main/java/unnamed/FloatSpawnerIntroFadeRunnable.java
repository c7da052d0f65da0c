/*
 * Winds down a FloatSpawner's intro in one step.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Marks the FloatSpawner as stopped, then fades its intro view out over the intro delay.
 */
public class FloatSpawnerIntroFadeRunnable implements Runnable {
    public final SurvivalView.FloatSpawner owner;
    public final View view;

    public FloatSpawnerIntroFadeRunnable(SurvivalView.FloatSpawner owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // Clearing the flag stops FloatSpawnerFlyerBatchRunnable from reposting after its next
        // batch.
        SurvivalView.FloatSpawner.setRunning(owner, false);
        // ViewPropertyAnimator starts on its own, so no start call is needed; this only fades the
        // view, and nothing here removes it.
        view.animate().alpha(0.0f).setDuration(SurvivalView.FloatSpawner.getIntroDelay(owner));
    }
}
