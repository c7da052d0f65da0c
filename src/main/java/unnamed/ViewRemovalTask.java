package unnamed;

/**
 * Runnable form, so the removal can be posted to run later.
 */
public class ViewRemovalTask implements Runnable {
    public final PendingView pendingView;

    public ViewRemovalTask(PendingView pendingView) {
        this.pendingView = pendingView;
    }

    @Override
    public void run() {
        pendingView.parent.removeView(pendingView.view);
    }
}
