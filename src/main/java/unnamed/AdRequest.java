/*
 * Groups what one ad load needs in final fields: the context, ad unit id, format, size and config.
 * getAdId returns the ad unit id itself, so two requests for the same unit report the same id.
 */
package unnamed;

import android.content.Context;

public class AdRequest {
    public final Context context;
    public final String adUnitId;
    public final String format;
    public final String size;
    public final AdConfig config;

    public AdRequest(Context context, String adUnitId, String format, String size, AdConfig config) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.format = format;
        this.size = size;
        this.config = config;
    }

    public AdConfig getConfig() {
        return config;
    }

    public String getAdId() {
        return adUnitId;
    }
}
