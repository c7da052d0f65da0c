/*
 * Runnable that carries one event notification (ad type, instance id, event name and JSON data).
 * When run, it routes the notification to the listener for that ad type, taken from the web view
 * of its JSInterface owner.
 */
package unnamed;

import com.ironsource.sdk.controller.IronSourceWebView;

import org.json.JSONObject;

public class OfferwallEventRunnable implements Runnable {

    @Override
    public void run() {
        // Interstitial and rewarded-video events go to the per-type ad unit listener together with
        // the instance id. If no such listener is found, the event is dropped.
        if((this.adType == AdEnums.AdUnitType.Interstitial) || (this.adType == AdEnums.AdUnitType.RewardedVideo)) {
            AdUnitEventListener listener = IronSourceWebView.getAdUnitListener(this.owner.webView, this.adType);
            if (listener != null) {
                listener.onEventNotificationReceived(this.adType, this.instanceId, this.eventName, this.eventData);
            }
            return ;
        }

        // Offerwall events go to the offerwall listener without the instance id, and any other ad
        // type is ignored.
        if(this.adType == AdEnums.AdUnitType.OfferWall) {
            IronSourceWebView.getOfferwallListener(this.owner.webView).onOfferwallEventNotificationReceived(this.eventName, this.eventData);
        }

    }

    public OfferwallEventRunnable(IronSourceWebView.JSInterface owner, AdEnums.AdUnitType adType, String instanceId, String eventName, JSONObject eventData) {
        this.owner = owner;
        this.adType = adType;
        this.instanceId = instanceId;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    public final AdEnums.AdUnitType adType;
    public final JSONObject eventData;
    public final String eventName;
    public final String instanceId;
    public final IronSourceWebView.JSInterface owner;
}
