/*
 * Start and stop hooks for an ad's web view; neither method takes any action.
 */
package unnamed;

import android.webkit.WebView;

public class AdScheduler {
    public AdScheduler(AdRequest request, AdEventTracker tracker) {
    }

    public void start(WebView webView) {
    }

    public void stop() {
    }
}
