/*
 * Runnable that adds one event to its dispatcher's queue and then calls drain on that queue, in
 * that order.
 */
package unnamed;

public class DeferredAction implements Runnable {
    public final EventDispatcher owner;
    public final Event item;

    public DeferredAction(EventDispatcher eventDispatcher, Event event) {
        this.owner = eventDispatcher;
        this.item = event;
    }

    @Override
    public void run() {
        this.owner.queue.add(this.item);
        this.owner.queue.drain();
    }
}
