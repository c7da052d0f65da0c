/*
 * Registers itself for "CustomMessage.controller_send" events on construction, and passes each
 * event's "type" and "message" strings to a MessageRunnable posted through ThreadUtil.
 */
package unnamed;

import org.json.JSONObject;

public class CustomMessageHandler implements EventListener {
    public CustomMessageHandler() {
        AppRegistry.register("CustomMessage.controller_send", this);
    }

    @Override
    public void onMessage(Event event) {
        JSONObject eventData = event.getData();
        String type = JsonUtils.getString(eventData, "type");
        String message = JsonUtils.getString(eventData, "message");

        ThreadUtil.post(new MessageRunnable(this, message, type));
    }
}
