/*
 * Runnable that, when run, fetches the router's target through getTarget and calls its process
 * method.
 */
package unnamed;

public class DeferredRunner implements Runnable {
    public final MessageRouter owner;

    public DeferredRunner(final MessageRouter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MessageRouter.getTarget(this.owner).process();
    }
}
