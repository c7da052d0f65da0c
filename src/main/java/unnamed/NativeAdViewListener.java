/*
 * A listener with one zone handler and one native ad view event callback.
 */
package unnamed;

import com.adcolony.sdk.AdColonyNativeAdView;

public interface NativeAdViewListener {
    void handleZone(AdZone zone);

    void onAdViewEvent(AdColonyNativeAdView view);
}
