/*
 * Stores the event's "level" field in AnalyticsLogger's static level.
 */
package unnamed;

public final class LevelUpdateHandler implements EventListener {
    @Override
    public void handle(Event event) {
        AnalyticsLogger.level = JsonUtils.getValue(event.getData(), "level");
    }
}
