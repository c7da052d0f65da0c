/*
 * Receives a named event from one ad unit, together with its instance id and its JSON data.
 */
package unnamed;

import org.json.JSONObject;

public interface AdUnitEventListener {
    void onEventNotificationReceived(AdEnums.AdUnitType type, String instanceId, String eventName, JSONObject eventData);
}
