/*
 * Builds and wires a web view for the host when run. It creates the view with the host's listener
 * and adds application and context JS interfaces. It then points the event hub at the view's
 * controller delegate and exposes the hub to scripts. Last, it registers the activity for
 * connection changes, sets debug mode, downloads the controller and loads and starts the loader.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.sdk.controller.IronSourceWebView;

public class WebViewSetupTask implements Runnable {
    public final IronSourceManager host;
    public final Activity activity;

    public WebViewSetupTask(IronSourceManager host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void run() {
        IronSourceManager.setWebView(host,new IronSourceWebView(IronSourceManager.getContext(), IronSourceManager.getListener(host)));
        IronSourceManager.getWebView(host).addJSInterface(new AppContext(activity.getApplication()));
        IronSourceManager.getWebView(host).addJSInterface(new ContextInfo(activity.getApplicationContext()));
        // Replaced only after the view was built, so the view keeps the previous listener.
        IronSourceManager.setListener(host,new ControllerCallback());
        IronSourceManager.getEventHub(host).setDelegate(IronSourceManager.getWebView(host).getControllerDelegate());
        IronSourceManager.getWebView(host).addJSInterface(IronSourceManager.getEventHub(host));
        IronSourceManager.getWebView(host).registerConnectionReceiver(activity);
        IronSourceManager.getWebView(host).setDebugMode(DebugUtils.isDebugMode());
        IronSourceManager.getWebView(host).downloadController();
        IronSourceManager.getLoader(host).load();
        IronSourceManager.getLoader(host).start();

    }
}
