/*
 * A holder for an event-kind enum whose only constant is CALLBACK.
 */
package unnamed;

public class LogEvent {
    public enum EventType {
        CALLBACK
    }
}
