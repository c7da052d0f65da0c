/*
 * Forwards each event result by posting a DeferredCallback holding this forwarder and the event.
 */
package unnamed;

public class ResultForwarder implements EventListener {

    public final UiPoster poster;

    public ResultForwarder(UiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void onResult(Event event) {
        poster.post(new DeferredCallback(this, event));
    }
}
