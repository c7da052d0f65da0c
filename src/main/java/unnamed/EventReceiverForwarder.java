/*
 * Overriding onEvent skips EventListener's default hooks, so only target.handleEvent runs.
 */
package unnamed;

/**
 * Passes each event unchanged to target.handleEvent.
 */
public class EventReceiverForwarder implements EventListener {

    @Override
    public void onEvent(Event event) {
        (this.target).handleEvent(event);
    }

    public EventReceiverForwarder(EventReceiver target) {
        this.target = target;
    }

    public final EventReceiver target;
}
