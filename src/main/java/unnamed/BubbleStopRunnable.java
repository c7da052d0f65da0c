/*
 * Teardown for an AdManager.BubbleEffect overlay. It is the layout-removing counterpart of
 * BubblePulseRunnable.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Ends the overlay when run: clears the owner's running flag, then removes the overlay layout from
 * its container.
 */
public class BubbleStopRunnable implements Runnable {
    public final AdManager.BubbleEffect owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public BubbleStopRunnable(AdManager.BubbleEffect owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The flag is cleared first because BubbleSpawnRunnable and BubbleScaleListener check
        // isRunning. After this has run, neither starts new spawns or frame loops.
        AdManager.BubbleEffect.setRunning(owner, false);
        container.removeView(layout);
    }
}
