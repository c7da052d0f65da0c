/*
 * A one-shot task that wraps a text in a JSON object and sends it as an Event.
 */
package unnamed;

import org.json.JSONObject;

// Sends the message as an event named by its type, to the listener registered for that type.
public class MessageRunnable implements Runnable {
    private final String message;
    private final String type;

    public MessageRunnable(CustomMessageHandler handler, String message, String type) {
        this.message = message;
        this.type = type;
    }

    @Override
    public void run() {
        // The object gets one key, message, holding the string stored in the constructor.
        JSONObject data = JsonUtils.newObject();
        JsonUtils.put(data, "message", message);
        // The type names the event, and the second argument is always 0.
        new Event(type, 0, data).send();
    }
}
