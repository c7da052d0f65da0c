/*
 * Command callback that hands its string, listener and data straight to the static handleCommand
 * of the web view it was created with.
 */
package unnamed;

import com.ironsource.sdk.controller.IronSourceWebView;

public class WebViewCallbackForwarder implements IronSourceWebView.CommandCallback {
    public final IronSourceWebView webView;

    public WebViewCallbackForwarder(final IronSourceWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCommand(final String s, final WebCommandHost.Listener listener, final CommandData data) {
        IronSourceWebView.handleCommand(this.webView, s, listener, data);
    }
}
