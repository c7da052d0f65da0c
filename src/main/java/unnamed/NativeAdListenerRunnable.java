/*
 * Delivers an ad view event when run. It looks up the registered ad view keyed by the message's
 * "id" string and, if that view qualifies, passes it to the view's own listener.
 */
package unnamed;

import com.adcolony.sdk.AdColonyNativeAdView;

public class NativeAdListenerRunnable implements Runnable {
    public final AdMessage request;
    public final NativeAdEventHandler adViewHolder;

    public NativeAdListenerRunnable(NativeAdEventHandler handler, AdMessage message) {
        this.adViewHolder = handler;
        this.request = message;
    }

    public NativeAdListenerRunnable(DelegatingListener listener, Event event) {
        this(new NativeAdEventHandler(listener.delegate), event);
    }

    @Override
    public void run() {
        AdViewBase adView = (AdViewBase) AdViewRegistry.getAdViews(this.adViewHolder.delegate).get(JsonUtil.getString(this.request.getData(), "id"));
        // Nothing happens unless the view exists, has a listener and is an AdColonyNativeAdView.
        // That check guards the cast of the view below.
        if (adView != null && adView.getListener() != null && (adView instanceof AdColonyNativeAdView)) {
            ((NativeAdViewListener) adView.getListener()).onAdViewEvent((AdColonyNativeAdView) adView);
        }
    }
}
