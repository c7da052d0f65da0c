/*
 * Throttles interstitial load-failure reports per ad unit id through a single shared instance. A
 * report is sent to the listener at once unless the previous report for that id falls inside the
 * timeout window; in that case one retry is scheduled for the end of the window, and further
 * requests for that id are dropped while it is pending. The public entry points lock on the
 * instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class InterstitialManager {

    public static final String MEDIATION_KEY = "mediation";

    public static final InterstitialManager INSTANCE = new InterstitialManager();
    public InterstitialLoadFailListener listener;
    /**
     * lastLoadTimes holds the wall-clock time in ms of the last report per id; pendingLoads is
     * true for an id while a delayed retry is scheduled.
     */
    public Map<String, Long> lastLoadTimes;
    public Map<String, Boolean> pendingLoads;
    public int timeoutSeconds;

    public InterstitialManager() {
        this.listener = null;
        this.lastLoadTimes = new HashMap<>();
        this.pendingLoads = new HashMap<>();
    }

    public static synchronized InterstitialManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls performLoad directly, bypassing both the throttle and the lock.
     */
    public static void loadNow(InterstitialManager manager, String adUnitId, ErrorInfo errorInfo) {
        manager.performLoad(adUnitId, errorInfo);
    }

    /**
     * Returns the live map rather than a copy.
     */
    public static Map getPendingLoads(InterstitialManager manager) {
        return manager.pendingLoads;
    }

    public void setListener(InterstitialLoadFailListener listener) {
        this.listener = listener;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public boolean isMediationPending() {
        boolean isPending;
        synchronized (this) {
            isPending = isPending(MEDIATION_KEY);
        }
        return isPending;
    }

    public void loadDefaultAd(ErrorInfo errorInfo) {
        synchronized (this) {
            requestLoad(MEDIATION_KEY, errorInfo);
        }
    }

    public void loadAd(String adUnitId, ErrorInfo errorInfo) {
        synchronized (this) {
            requestLoad(adUnitId, errorInfo);
        }
    }

    // Reports at once unless the last report is more recent than the timeout; then waits out the rest.
    private void requestLoad(String adUnitId, ErrorInfo errorInfo) {
        if(isPending(adUnitId)){
            return;
        }
        if(!this.lastLoadTimes.containsKey(adUnitId)) {
            performLoad(adUnitId, errorInfo);
            return;
        }

        // With timeoutSeconds 5 and a report 2000 ms ago, 2000 is not over 5000, so the id is
        // marked pending and the retry is posted in 3000 ms. timeoutSeconds starts at 0, so any
        // elapsed time above 0 reports at once.
        long elapsedTime = System.currentTimeMillis() - this.lastLoadTimes.get(adUnitId).longValue();
        if (elapsedTime > (this.timeoutSeconds * 1000)) {
            performLoad(adUnitId, errorInfo);
            return;
        }
        this.pendingLoads.put(adUnitId, true);
        new Handler(Looper.getMainLooper()).postDelayed(new RetryLoadRunnable(this, adUnitId, errorInfo), (this.timeoutSeconds * 1000) - elapsedTime);

    }

    private boolean isPending(String adUnitId) {
        // A null or empty id never counts as pending, so the pending check never drops requests
        // for it.
        if(TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        if(!this.pendingLoads.containsKey(adUnitId)) {
            return false;
        }
        return this.pendingLoads.get(adUnitId).booleanValue();
    }

    private void performLoad(String adUnitId, ErrorInfo errorInfo) {
        // The time is recorded even when no listener is set, so later requests are still
        // throttled.
        this.lastLoadTimes.put(adUnitId, System.currentTimeMillis());
        if(this.listener != null) {
            this.listener.onInterstitialAdLoadFailed(errorInfo);
            EventLogger.getInstance().log(LogEvent.EventType.CALLBACK, "onInterstitialAdLoadFailed(" + errorInfo.toString() + ")", 1);
        }
    }

}
