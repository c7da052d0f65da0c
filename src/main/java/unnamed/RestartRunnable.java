/*
 * A posted Runnable that re-enters the BubbleSpawner pulse for one view.
 */
package unnamed;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Pulses the listener's view again through its BubbleSpawner.
 */
public class RestartRunnable implements Runnable {
    public final DelayedRestartListener listener;

    public RestartRunnable(DelayedRestartListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reads both fields from the listener when it runs, not when it is built, so the latest
        // values are used.
        SurvivalView.BubbleSpawner.pulseView(listener.survivalView, listener.target);
    }
}
