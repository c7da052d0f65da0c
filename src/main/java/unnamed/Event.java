/*
 * Events are immutable, so a reply is a new Event with the same name and id. send() looks up the
 * listener by name in the AppRegistry settings on every call and drops the event when none is
 * registered.
 */
package unnamed;

import org.json.JSONObject;

// A named message with JSON data; send() delivers it to the listener registered under its name.
public class Event implements AdMessage {
    public final String name;
    public final int id;
    public final JSONObject data;

    public Event(String name, int id, JSONObject data) {
        this.name = name;
        this.id = id;
        this.data = data;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    public Event build(JSONObject reply) {
        return new Event(name, id, reply);
    }

    public Event send(JSONObject reply) {
        // Only builds the reply; nothing is delivered.
        return build(reply);
    }

    public void send() {
        EventListener listener = AppRegistry.getSettings().getListeners().get(name);
        if (listener != null) {
            listener.onEvent(this);
        }
    }

    public void fire() {
        send();
    }
}
