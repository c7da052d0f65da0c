/*
 * Implementations test an Event with matches and handle it in apply and in process.
 */
package unnamed;

public interface Rule {
    boolean matches(Event event);

    void apply(Event event);

    void process(Event event);
}
