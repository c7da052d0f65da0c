/*
 * Event listener that passes an event to the selector's select only after the selector's matches
 * returns true for it.
 */
package unnamed;

public class SelectorConsumer implements EventListener {

    public final Selector selector;

    public SelectorConsumer(Selector selector) {
        this.selector = selector;
    }

    @Override
    public void accept(Event event) {
        if (selector.matches(event)) {
            selector.select(event);
        }
    }
}
