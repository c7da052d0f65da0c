/*
 * The final step of a TeethRainController run, packaged as a Runnable that holds the owner, the
 * container and the layout.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.MainActivity;

/**
 * Marks the TeethRainController as stopped, then removes its overlay layout from the container.
 */
public class RemoveOverlayRunnable implements Runnable {
    public final MainActivity.TeethRainController owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public RemoveOverlayRunnable(MainActivity.TeethRainController owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The flag clears first; PulseAnimatorListener reads it at each end event, so pulse loops
        // stop posting once this has run.
        MainActivity.TeethRainController.setRunning(owner, false);
        container.removeView(layout);
    }
}
