/*
 * cancel only sets a flag and does not unschedule the task. Later runs still happen but return at
 * once, so the ad view is never touched again.
 */
package unnamed;

// Re-checks the ad view's visibility each time it runs, until cancelled.
public class AdRefresher extends RefreshTask {
    private final AdViewBase<?> adView;
    private boolean cancelled;

    public AdRefresher(AdViewBase<?> adView, AdEventTracker tracker) {
        super(null, null);
        this.adView = adView;
    }

    @Override
    public void run() {
        if (!cancelled) {
            adView.updateVisibility();
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
