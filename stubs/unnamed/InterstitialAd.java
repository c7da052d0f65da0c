package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's ad object: a blank grey view with a banner's size (full width,
 * 50dp high) for a banner or splash slot. Shown
 * as an interstitial, it displays nothing and reports its show and its close to its loader on the
 * main thread.
 */
public class InterstitialAd extends View {

    private final String adId;
    private final AdSdk.AdLoader loader;

    public InterstitialAd(Context context, String adId, AdSdk.AdLoader loader) {
        super(context);
        this.adId = adId;
        this.loader = loader;
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(50 * context.getResources().getDisplayMetrics().density)));
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loader.onAdShown(adId);
            loader.onAdClosed(adId);
        });
    }
}
