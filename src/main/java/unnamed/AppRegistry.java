/*
 * A process-wide singleton with one shared Settings object. register stores a listener under its
 * name in the settings' listeners. The instance also keeps a mutable map of unfilled requests,
 * returned live by getUnfilledRequests.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AppRegistry {
    private static final AppRegistry INSTANCE = new AppRegistry();
    private static final Settings SETTINGS = new Settings();
    private final Map<String, UnfilledRequest> unfilledRequests = new HashMap<>();

    public static AppRegistry getInstance() {
        return INSTANCE;
    }

    public static Settings getSettings() {
        return SETTINGS;
    }

    public static boolean isOnline() {
        return true;
    }

    public static void register(String name, EventListener listener) {
        SETTINGS.getListeners().put(name, listener);
    }

    public Map<String, UnfilledRequest> getUnfilledRequests() {
        return unfilledRequests;
    }
}
