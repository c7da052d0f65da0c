package unnamed;

import com.ironsource.sdk.controller.IronSourceWebView;

public class SendMessageRunnable implements Runnable {
    public final IronSourceWebView.u51f owner;
    public final String value;

    public SendMessageRunnable(final IronSourceWebView.u51f owner, final String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // Holds the string until run, then passes it on through the owner's enclosing instance.
        IronSourceWebView.ಈ(this.owner.this$0).ԟ(this.value);
    }
}
