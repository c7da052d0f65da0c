/*
 * Maps string keys to ad views. getAdViews returns the live map, so callers add and remove entries
 * directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AdViewRegistry {
    private final Map<String, AdViewBase<?>> adViews = new HashMap<>();

    public static Map<String, AdViewBase<?>> getAdViews(AdViewRegistry registry) {
        return registry.adViews;
    }
}
