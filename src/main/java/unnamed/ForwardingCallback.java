/*
 * Relays each received event to EventHub's static dispatch with the hub given at construction.
 */
package unnamed;

/**
 * Forwards events to an {@link EventHub}.
 */
public class ForwardingCallback implements EventListener {

    public final EventHub source;

    public ForwardingCallback(EventHub source) {
        this.source = source;
    }

    @Override
    public void onEvent(Event event) {
        EventHub.dispatch(source, event);
    }
}
