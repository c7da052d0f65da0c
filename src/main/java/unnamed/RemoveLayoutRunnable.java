/*
 * The final step of a TeethRainAltController run, packaged as a Runnable that holds the owner, the
 * container and the layout.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.MainActivity;

/**
 * Marks the TeethRainAltController as stopped, then removes its overlay layout from the container.
 */
public class RemoveLayoutRunnable implements Runnable {
    public final MainActivity.TeethRainAltController owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public RemoveLayoutRunnable(MainActivity.TeethRainAltController owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The flag drops first, and ScaleAnimatorEndListener reads it, so an intro that ends after
        // this run starts no frame animations.
        MainActivity.TeethRainAltController.setRunning(owner, false);
        container.removeView(layout);
    }
}
