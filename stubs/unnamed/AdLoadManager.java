package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad network's loader. Each load answers on the main thread, either with a blank
 * placeholder ad (an InterstitialAd, a plain view that can also be shown) or, when fill is off,
 * with "no fill". Fill is on unless a test's own call turns it off.
 */
public class AdLoadManager {

    private static final AdLoadManager INSTANCE = new AdLoadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean fill = true;

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void load(Context context, String adId, AdSdk.AdLoader loader) {
        final boolean filled = fill;
        mainHandler.post(() -> {
            if (filled) {
                loader.onAdLoaded(adId, new InterstitialAd(context, adId, loader));
            } else {
                loader.onAdFailed(adId, "no fill");
            }
        });
    }
}
