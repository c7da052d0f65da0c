/*
 * Registers a zone with the settings' zone manager when run, after refreshing the zone cache. In
 * debug or test mode the cache is cleared and refilled with this zone; otherwise it is filled only
 * when it is not ready and the app is online. A zone missing from the settings' zone map is still
 * added, after an UnfilledRequest is created and a warning is logged.
 */
package unnamed;

public final class AddZoneRunnable implements Runnable {
    public final ZoneConfig config;
    public final ZoneCallback callback;
    public final String zoneId;
    public final ZoneOptions options;

    public AddZoneRunnable(ZoneConfig config, String zoneId, ZoneCallback callback, ZoneOptions options) {
        this.config = config;
        this.zoneId = zoneId;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public void run() {
        final Settings settings = AppRegistry.getSettings();
        if(settings.isDebugMode() || settings.isTestMode()) {
            ZoneCache.clear();
            ZoneCache.store(config, zoneId);
        }
        if(!ZoneCache.isReady() && AppRegistry.isOnline()) {
            ZoneCache.store(config, zoneId);
        }

        if (settings.getZones().get(zoneId) == null) {
            new UnfilledRequest(zoneId);
            new Log.Builder().append("Zone info for ").append(zoneId)
                    .append(" doesn't exist in hashmap").send(Log.WARN);
        }
        settings.getZoneManager().addZone(zoneId, config, callback, options);
    }
}
