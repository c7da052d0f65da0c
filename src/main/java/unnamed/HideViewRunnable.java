/*
 * A one-shot wind-down task for a GameActivity.TeethSpawner.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.GameActivity;

/**
 * Marks the GameActivity.TeethSpawner as stopped, then fades its intro view out over
 * getDelayOffset.
 */
public class HideViewRunnable implements Runnable {
    public final GameActivity.TeethSpawner owner;
    public final View view;

    public HideViewRunnable(GameActivity.TeethSpawner owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // Cleared before the fade starts, so the spawner's running checks stop further work while
        // the view fades.
        GameActivity.TeethSpawner.setRunning(owner, false);
        // ViewPropertyAnimator starts by itself; the view is only faded here, not removed.
        view.animate().alpha(0.0f).setDuration(GameActivity.TeethSpawner.getDelayOffset(owner));
    }
}
