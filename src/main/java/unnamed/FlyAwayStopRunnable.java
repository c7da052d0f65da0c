/*
 * A one-shot stop for an AdManager.FlyAwayEffect overlay, holding its owner, parent container and
 * overlay layout.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Ends the overlay when run: clears the owner's running flag, then removes the overlay layout from
 * its container.
 */
public class FlyAwayStopRunnable implements Runnable {
    public final AdManager.FlyAwayEffect owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public FlyAwayStopRunnable(AdManager.FlyAwayEffect owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // After this, FlyAwaySpawnRunnable and FlyAwayPulseListener no longer repost, though work
        // that is already posted still runs once.
        AdManager.FlyAwayEffect.setRunning(owner, false);
        container.removeView(layout);
    }
}
