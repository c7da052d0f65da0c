/*
 * A Runnable that reloads one ad unit through InterstitialManager.loadNow, passing along the
 * stored ErrorInfo.
 */
package unnamed;

public class RetryLoadRunnable implements Runnable {
    private final InterstitialManager manager;
    private final String adUnitId;
    private final ErrorInfo errorInfo;

    public RetryLoadRunnable(InterstitialManager manager, String adUnitId, ErrorInfo errorInfo) {
        this.manager = manager;
        this.adUnitId = adUnitId;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        // Locks the manager so that the load and the pending-map update happen as one step for
        // other code synchronized on it.
        synchronized (manager) {
            InterstitialManager.loadNow(manager, adUnitId, errorInfo);
            InterstitialManager.getPendingLoads(manager).put(adUnitId, false);
        }
    }
}
