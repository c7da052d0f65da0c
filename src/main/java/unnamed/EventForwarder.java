/*
 * Event listener that passes every event it receives to EventHub.dispatch, together with the hub
 * it was built for.
 */
package unnamed;

public class EventForwarder implements EventListener {
    public final EventHub owner;

    public EventForwarder(final EventHub owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final Event event) {
        EventHub.dispatch(this.owner, event);
    }
}
