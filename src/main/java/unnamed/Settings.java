/*
 * Mutable holder of SDK settings: listener and ad zone maps keyed by string, an optional
 * ZoneManager, two flags and a delay.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Settings {
    public interface ZoneManager {
        void addZone(String zoneId, ZoneConfig config, ZoneCallback callback, ZoneOptions options);
    }

    private final Map<String, EventListener> listeners = new HashMap<>();
    private final Map<String, AdZone> zones = new HashMap<>();
    public ZoneManager zoneManager;
    public boolean debugMode;
    public boolean testMode;
    public int delaySeconds;

    /**
     * Static read of delaySeconds, which is zero unless set; a null settings throws
     * NullPointerException.
     */
    public static int getDelaySeconds(Settings settings) {
        return settings.delaySeconds;
    }

    /**
     * Returns the live map, so a caller's puts change these settings.
     */
    public Map<String, EventListener> getListeners() {
        return listeners;
    }

    public Map<String, AdZone> getZones() {
        return zones;
    }

    public ZoneManager getZoneManager() {
        return zoneManager;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isTestMode() {
        return testMode;
    }
}
