/*
 * Defers sending a string: when run, it fetches the message target of the owning JS interface's
 * web view and passes it the stored value.
 */
package unnamed;

import com.ironsource.sdk.controller.IronSourceWebView;

public class SendMessageRunnable implements Runnable {
    public final IronSourceWebView.JSInterface owner;
    public final String value;

    public SendMessageRunnable(final IronSourceWebView.JSInterface owner, final String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        IronSourceWebView.getMessageTarget(this.owner.webView).sendMessage(this.value);
    }
}
