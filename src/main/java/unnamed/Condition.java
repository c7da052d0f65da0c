/*
 * matches answers whether an Event applies, and handle receives an Event.
 */
package unnamed;

public interface Condition {
    boolean matches(Event event);

    void handle(Event event);
}
