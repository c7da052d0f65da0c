/*
 * Stores the upstream Flowable, which a subclass subscribes to when its own subscribeActual runs.
 */
package unnamed;

import io.reactivex.Flowable;

// Operator that subscribes to one upstream Flowable.
public abstract class AbstractOperator<T, R> extends Flowable<R> {
    public final Flowable<T> source;

    public AbstractOperator(Flowable<T> source) {
        this.source = source;
    }
}
