/*
 * Holds the ironSource web view, a ControllerCallback, an EventHub and a Loader for one host.
 * Static accessors take the host as an explicit argument instead of being instance methods. The
 * Context is static, so every instance shares one value.
 */
package unnamed;

import android.content.Context;

import com.ironsource.sdk.controller.IronSourceWebView;

public class IronSourceManager {
    /**
     * A no-argument callback pair with no result.
     */
    public interface Loader {
        void load();

        void start();
    }

    /**
     * Static and shared by all instances. It is exposed only through the getter, and the shown
     * code never assigns it.
     */
    public static Context context;
    public IronSourceWebView webView;
    public ControllerCallback listener;
    /**
     * Created with each instance and never reassigned, so getEventHub never returns null.
     */
    public final EventHub eventHub = new EventHub();
    /**
     * There is no static setter for this field, unlike webView and listener.
     */
    public Loader loader;

    public static Context getContext() {
        return context;
    }

    public static IronSourceWebView getWebView(IronSourceManager host) {
        return host.webView;
    }

    public static void setWebView(IronSourceManager host, IronSourceWebView webView) {
        host.webView = webView;
    }

    public static ControllerCallback getListener(IronSourceManager host) {
        return host.listener;
    }

    public static void setListener(IronSourceManager host, ControllerCallback listener) {
        host.listener = listener;
    }

    public static EventHub getEventHub(IronSourceManager host) {
        return host.eventHub;
    }

    public static Loader getLoader(IronSourceManager host) {
        return host.loader;
    }
}
