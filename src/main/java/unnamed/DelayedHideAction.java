/*
 * Runs one ResultDialog.BubbleAnimator pulse, reading the owner and view from its listener at run
 * time, not when it was created.
 */
package unnamed;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * Runs the owner's next pulse of the listener's view; the pulse itself does nothing once the owner
 * has stopped.
 */
public class DelayedHideAction implements Runnable {
    public final DelayedHideListener listener;

    public DelayedHideAction(DelayedHideListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ResultDialog.BubbleAnimator.runPulse(listener.owner, listener.view);
    }
}
