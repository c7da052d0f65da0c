package unnamed;

/**
 * Passes each event unchanged to target.handleEvent.
 */
public class ResultForwarder2 implements EventListener {

    @Override
    public void onEvent(Event event) {
        (this.target).handleEvent(event);
    }

    public ResultForwarder2(EventReceiver target) {
        this.target = target;
    }

    public final EventReceiver target;
}
