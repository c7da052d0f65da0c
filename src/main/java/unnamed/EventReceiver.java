/*
 * Takes events; EventReceiverForwarder adapts it to EventListener.
 */
package unnamed;

public interface EventReceiver {
    void handleEvent(Event event);
}
