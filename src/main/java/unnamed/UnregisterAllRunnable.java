/*
 * Sends one "CustomMessage.unregister" event for each key in the settings' listener map, with the
 * key as the event's "type" field; the result of the ZoneCache.isReady call is discarded.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Set;

public final class UnregisterAllRunnable implements Runnable {
    public UnregisterAllRunnable() {
    }

    @Override
    public void run() {
        ZoneCache.isReady();

        final Settings settings = AppRegistry.getSettings();
        Set<String> keySet = settings.getListeners().keySet();
        
        for (String str : keySet) {
            JSONObject jsonObject = JsonUtils.newObject();
            JsonUtils.put(jsonObject, "type", str);
            new Event("CustomMessage.unregister", 1, jsonObject).send();
        }
    }
}
