/*
 * Combines task posting and finishing with event delivery; deliver only forwards to onEvent.
 */
package unnamed;

public interface UiPoster extends EventListener {
    void post(Runnable task);

    void finish();

    static void deliver(UiPoster poster, Event event) {
        poster.onEvent(event);
    }
}
