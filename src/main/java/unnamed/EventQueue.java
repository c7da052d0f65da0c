/*
 * A thread-safe FIFO of events that are delivered only when drain runs.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventQueue {
    private final Queue<Event> events = new ConcurrentLinkedQueue<>();

    public void add(Event event) {
        events.add(event);
    }

    public void drain() {
        // Polls until the queue is empty, so events added during a drain go out in the same call.
        for (Event event = events.poll(); event != null; event = events.poll()) {
            event.send();
        }
    }
}
