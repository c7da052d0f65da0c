/*
 * An empty interface with an empty nested Listener interface; neither declares a method.
 */
package unnamed;

public interface WebCommandHost {
    interface Listener {
    }
}
