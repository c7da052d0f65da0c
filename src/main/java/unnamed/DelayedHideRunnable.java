/*
 * Ends the TeethRainAltController's intro. The running flag is cleared first, so the controller
 * counts as stopped as soon as the fade starts, and getLingerMs is reused as the fade length.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.MainActivity;

/**
 * Marks the TeethRainAltController as stopped, then fades its intro view out over getLingerMs.
 */
public class DelayedHideRunnable implements Runnable {
    public final MainActivity.TeethRainAltController owner;
    public final View view;

    public DelayedHideRunnable(MainActivity.TeethRainAltController owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        MainActivity.TeethRainAltController.setRunning(owner, false);
        view.animate().alpha(0.0f).setDuration(MainActivity.TeethRainAltController.getLingerMs(owner));
    }
}
