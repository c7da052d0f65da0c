/*
 * Forwards every event it receives to EventHub.dispatch, together with the hub it was built with.
 */
package unnamed;

public class ListenerAdapter implements EventListener {
    public final EventHub owner;

    public ListenerAdapter(EventHub owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Event event) {
        EventHub.dispatch(owner, event);
    }
}
