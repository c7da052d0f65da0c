/*
 * Owns one EventQueue; events added to it go out when it is drained.
 */
package unnamed;

public class EventDispatcher {
    public final EventQueue queue = new EventQueue();
}
