/*
 * A one-shot wind-down task for an AdManager.FlyAwayEffect.
 */
package unnamed;

import android.view.View;

/**
 * Fades its view out when run, after first marking the owner as no longer running.
 */
public class FlyAwayPulseRunnable implements Runnable {
    public final AdManager.FlyAwayEffect owner;
    public final View view;

    public FlyAwayPulseRunnable(AdManager.FlyAwayEffect owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // Clearing the flag stops FlyAwayPulseListener and FlyAwaySpawnRunnable from reposting;
        // the fade then lasts getDelay milliseconds.
        AdManager.FlyAwayEffect.setRunning(owner, false);
        view.animate().alpha(0.0f).setDuration(AdManager.FlyAwayEffect.getDelay(owner));
    }
}
