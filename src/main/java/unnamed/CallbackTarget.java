/*
 * Two-argument callback. Call is a mutable holder whose first and second fields start null.
 */
package unnamed;

// Receives the two values of a Call.
public interface CallbackTarget {

    void deliver(Object first, Object second);

    final class Call {
        public Object first;
        public Object second;
    }
}
