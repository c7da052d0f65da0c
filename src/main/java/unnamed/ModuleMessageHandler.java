/*
 * Forwards each event's "module" and "message" fields to AnalyticsLogger.log, with 1 and false.
 */
package unnamed;

public final class ModuleMessageHandler implements EventListener {
    @Override
    public void handle(Event event) {
        AnalyticsLogger.log(JsonUtils.getValue(event.getData(), "module"), 1, JsonUtils.getString(event.getData(), "message"), false);
    }
}
