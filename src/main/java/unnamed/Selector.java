/*
 * Pairs a test on an Event, matches, with an action on it, select.
 */
package unnamed;

public interface Selector {
    boolean matches(Event event);

    void select(Event event);
}
