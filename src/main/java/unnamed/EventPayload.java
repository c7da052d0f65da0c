/*
 * Groups an event's name, label and JSON data as given to the constructor; the fields are public,
 * so they can change after construction.
 */
package unnamed;

import org.json.JSONObject;

public class EventPayload {
    public JSONObject data;
    public String label;
    public String name;

    public EventPayload(String name, String label, JSONObject data) {
        this.name = name;
        this.label = label;
        this.data = data;
    }

    public String getName() {
        return this.name;
    }

    public JSONObject getData() {
        return this.data;
    }

    public String getLabel() {
        return this.label;
    }
}
