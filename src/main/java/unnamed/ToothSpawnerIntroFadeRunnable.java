/*
 * Marks a SurvivalView.ToothSpawner stopped, then fades one view to transparent. Each instance is
 * bound to a single spawner and view.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.view.SurvivalView;

public class ToothSpawnerIntroFadeRunnable implements Runnable {
    public final SurvivalView.ToothSpawner owner;
    public final View view;

    public ToothSpawnerIntroFadeRunnable(SurvivalView.ToothSpawner spawner, View view) {
        this.owner = spawner;
        this.view = view;
    }

    @Override
    public void run() {
        // The spawner is marked stopped before the fade, which reuses the intro delay as its
        // duration.
        SurvivalView.ToothSpawner.setRunning(owner, false);
        // Only alpha changes, so the view stays in its parent. The fade lasts whatever
        // getIntroDelay returns, in milliseconds.
        this.view.animate().alpha(0.0f).setDuration(SurvivalView.ToothSpawner.getIntroDelay(owner));
    }
}
