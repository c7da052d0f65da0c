/*
 * Subclasses override release to free what they hold; the base version does nothing.
 */
package unnamed;

// Base of the app's actions; release frees what an action holds.
public abstract class BaseAction {

    public void release() {
    }
}
