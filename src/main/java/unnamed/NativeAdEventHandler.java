/*
 * Keeps the EventHub it is given.
 */
package unnamed;

public class NativeAdEventHandler {
    /**
     * Set once in the constructor and never replaced.
     */
    public final EventHub delegate;

    public NativeAdEventHandler(EventHub delegate) {
        this.delegate = delegate;
    }
}
