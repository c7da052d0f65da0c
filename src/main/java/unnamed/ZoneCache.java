/*
 * A process-wide map of zone configs keyed by zone id. Every method locks the class, so reads and
 * writes never overlap.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ZoneCache {
    private static final Map<String, ZoneConfig> CONFIGS = new HashMap<>();

    public static synchronized boolean isReady() {
        return !CONFIGS.isEmpty();
    }

    public static synchronized void clear() {
        CONFIGS.clear();
    }

    public static synchronized void store(ZoneConfig config, String zoneId) {
        // A repeated zoneId replaces its earlier config. Note that the argument order is config
        // first, then zoneId.
        CONFIGS.put(zoneId, config);
    }
}
