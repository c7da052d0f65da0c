package unnamed;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The public interface for offerwalls
 */
public interface OfferwallApi {

    // initialize the offerwalls
    void initOfferwall(Activity activity, String appKey, String userId, JSONObject serverParams);

    //show the offerwall
    void showOfferwall(String placementName, JSONObject serverParams);

    //get user credits from the offerwall
    void getOfferwallCredits();

    //set internal offerwall listener
    void setInternalOfferwallListener(InternalOfferwallListener listener);

    //checks if the offerwall is available
    boolean isOfferwallAvailable();
}
