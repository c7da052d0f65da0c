/*
 * When run, marks the owning TeethRainController as no longer running and starts fading the view
 * to fully transparent, over a duration in milliseconds taken from the owner's getLingerMs.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.MainActivity;

public class ViewFadeRunnable implements Runnable {
    public final MainActivity.TeethRainController owner;
    public final View view;

    public ViewFadeRunnable(MainActivity.TeethRainController owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        MainActivity.TeethRainController.setRunning(this.owner, false);
        this.view.animate().alpha(0.0f).setDuration(MainActivity.TeethRainController.getLingerMs(this.owner));
    }
}
