/*
 * Reports a failed banner initialization: run logs the message and calls onInitFail on the product
 * listener for the Banner product with the stored placement, reaching the log tag and the listener
 * through the owner's web view.
 */
package unnamed;

import android.util.Log;

import com.ironsource.sdk.controller.IronSourceWebView;

public class BannerInitFailRunnable implements Runnable {
    public final IronSourceWebView.JSInterface owner;
    public final String message;
    public final String placement;

    public BannerInitFailRunnable(IronSourceWebView.JSInterface owner, String message, String placement) {
        this.owner = owner;
        this.message = message;
        this.placement = placement;
    }

    @Override
    public void run() {
        String str = this.message;
        // A null message is replaced with a generic one, so neither the log line nor the listener
        // gets null.
        if (str == null) {
            str = "We're sorry, some error occurred. we will investigate it";
        }
        Log.d(IronSourceWebView.getLogTag(this.owner.webView), "onBannerInitFail(message:" + str + ")");
        IronSourceWebView.getProductListener(this.owner.webView).onInitFail(SdkEnums.ProductType.Banner, this.placement, str);
    }
}
