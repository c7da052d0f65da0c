/*
 * trackEvent and trackFocus both go through track, which writes the label to Logcat at debug
 * level. Focus starts true. trackFocus sets it before notifying, so a listener that calls hasFocus
 * sees the new value. After stop, focus still changes but no listener is told.
 */
package unnamed;

// Logs an ad view's tracking events and tells its listener when the focus changes.
public class AdEventTracker {
    public interface AdEventListener {
        void onStateChanged();
    }

    private AdEventListener listener;
    private boolean focused = true;

    public AdEventTracker(AdRequest request) {
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean hasFocus() {
        return focused;
    }

    public void track(String label) {
        android.util.Log.d("AdEventTracker", label);
    }

    public void trackEvent(String label) {
        track(label);
    }

    public void trackFocus(String label) {
        // Only the exact label "active" counts as focused; any other label, null included, clears
        // focus.
        focused = "active".equals(label);
        track(label);
        if (listener != null) {
            listener.onStateChanged();
        }
    }

    public void stop() {
        listener = null;
    }
}
