package unnamed;

/**
 * Looks up the zone for a key, creating one if none is found, and passes it to the callback.
 */
public final class LoadOrCreateRunnable implements Runnable {

    public final String key;
    public final NativeAdViewListener callback;

    public LoadOrCreateRunnable(String key, NativeAdViewListener callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdZone result = null;
        // Without configuration the lookup is skipped; a missing zone becomes a new AdZone that is
        // not stored, so the callback never receives null.
        if (AdSdk.isConfigured()) {
            result = (AdZone) AdSdk.getController().getZones().get(key);
        }
        if (result == null) {
            result = new AdZone(key);
        }

        callback.handleZone(result);
    }
}
