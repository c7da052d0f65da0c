/*
 * Timed stop for an AdManager.BubbleEffect. The running flag is cleared before the fade starts, so
 * BubbleSpawnRunnable sees it false and stops reposting while the view fades.
 */
package unnamed;

import android.view.View;

/**
 * Fades its view out when run, after first marking the owner as no longer running.
 */
public class BubblePulseRunnable implements Runnable {
    public final AdManager.BubbleEffect owner;
    public final View view;

    public BubblePulseRunnable(AdManager.BubbleEffect owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        AdManager.BubbleEffect.setRunning(owner, false);
        // The fade lasts getDelay of the owner, and alpha ends at zero. The view stays attached.
        view.animate().alpha(0.0f).setDuration(AdManager.BubbleEffect.getDelay(owner));
    }
}
