/*
 * A Runnable that reads owner and view from its DelayedViewShowListener when it runs, not when it
 * is built.
 */
package unnamed;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Pulses the listener's view again through its CloudSpawner.
 */
public class ViewShowTask implements Runnable {
    public final DelayedViewShowListener listener;

    public ViewShowTask(DelayedViewShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SurvivalView.CloudSpawner.pulseView(listener.owner, listener.view);
    }
}
