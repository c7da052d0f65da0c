/*
 * A singleton that logs at info level, tagged with the event type's name; the level argument is
 * ignored.
 */
package unnamed;

public final class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void log(LogEvent.EventType type, String message, int level) {
        android.util.Log.i(type.name(), message);
    }
}
