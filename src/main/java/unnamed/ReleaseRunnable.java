/*
 * Wraps one resource so that its static release call can be posted and run later.
 */
package unnamed;

public class ReleaseRunnable implements Runnable {
    public final ReleasableResource target;

    public ReleaseRunnable(ReleasableResource resource) {
        this.target = resource;
    }

    @Override
    public void run() {
        ReleasableResource.release(this.target);
    }
}
