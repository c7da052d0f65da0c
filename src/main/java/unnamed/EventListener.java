/*
 * Every method has a default, so the interface is not functional and takes no lambda.
 */
package unnamed;

// Receives events; onEvent hands each one on to the other callbacks, so an implementation overrides just the one it uses.
public interface EventListener {
    /**
     * The hooks run in this fixed order; overriding onEvent bypasses all of them.
     */
    default void onEvent(Event event) {
        handle(event);
        onResult(event);
        onAdEvent(event);
        accept(event);
        onMessage(event);
    }

    default void handle(Event event) {
    }

    default void onResult(Event event) {
    }

    default void onAdEvent(Event event) {
    }

    default void accept(Event event) {
    }

    default void onMessage(Event event) {
    }
}
