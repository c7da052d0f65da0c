/*
 * Runnable that passes its stored event to the owner's poster through UiPoster.deliver, then calls
 * finish on that same poster, in that order.
 */
package unnamed;

public class DeferredCallback implements Runnable {
    public final Event request;
    public final ResultForwarder owner;

    public DeferredCallback(final ResultForwarder owner, final Event request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        UiPoster.deliver(this.owner.poster, this.request);
        this.owner.poster.finish();
    }
}
