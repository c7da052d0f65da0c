/*
 * The static release forwards to the instance method, so each subclass defines what releasing
 * does.
 */
package unnamed;

/** A resource that is given back with release. */
public abstract class ReleasableResource {

    public abstract void release();

    public static void release(ReleasableResource resource) {
        resource.release();
    }
}
