/*
 * dispatch passes events to the delegate and drops them while no delegate is set; the delegate can
 * be replaced at any time.
 */
package unnamed;

// Holds the ad views by id and hands events on to its delegate.
public class EventHub extends AdViewRegistry {
    private EventListener delegate;

    public static void dispatch(EventHub hub, Event event) {
        if (hub.delegate != null) {
            hub.delegate.onEvent(event);
        }
    }

    public void setDelegate(EventListener delegate) {
        this.delegate = delegate;
    }
}
