/*
 * Lazily created singleton implementing AdvertiserAgent. getInstance is synchronized, so
 * concurrent first calls share one instance. The init method does nothing.
 */
package unnamed;

import android.content.Context;

public class AdsAdvertiserAgent implements AdvertiserAgent {

    public static synchronized AdsAdvertiserAgent getInstance() {
        if(instance == null) {
            instance = new AdsAdvertiserAgent();
        }

        return instance;
    }

    public static AdsAdvertiserAgent instance = null ;

    public static final String TAG = "IronSourceAdsAdvertiserAgent";

    @Override
    @Deprecated
    public void init(Context applicationContext) {
    }

}
