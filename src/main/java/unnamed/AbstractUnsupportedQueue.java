/*
 * Base for queue implementations that refuse insertion: both offer overloads are final and always
 * throw UnsupportedOperationException, so subclasses cannot turn them back on.
 */
package unnamed;

public abstract class AbstractUnsupportedQueue<T> implements ElementQueue<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final boolean offer(T first, T second) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
