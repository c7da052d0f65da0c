/*
 * Callbacks for an offerwall: init success or failure, show success or failure, closing, credit
 * results and failures, generic events and JSON event notifications.
 */
package unnamed;

import org.json.JSONObject;

public interface OfferwallListener {
    void onGetOWCreditsFailed(String str);

    void onOWAdClosed();

    boolean onOWAdCredited(int i, int i2, boolean z);

    void onOWGeneric(String str, String str2);

    void onOWShowFail(String str);

    void onOWShowSuccess(String str);

    void onOfferwallEventNotificationReceived(String str, JSONObject jSONObject);

    void onOfferwallInitFail(String str);

    void onOfferwallInitSuccess();
}
