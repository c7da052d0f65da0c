/*
 * Base for Flowable operators holding one upstream; subclasses still implement subscribeActual.
 */
package unnamed;

import io.reactivex.Flowable;

// Flowable that subscribes to one upstream Flowable.
public abstract class SourceWithUpstream<T, R> extends Flowable<R> {
    public final Flowable<T> upstream;

    public SourceWithUpstream(Flowable<T> upstream) {
        this.upstream = upstream;
    }
}
