/*
 * Delivers at most one terminal result to one Observer, and is also the Disposable handed to that
 * observer. complete, completeEmpty and error each check cancelled first, so nothing reaches
 * downstream after dispose.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

// Sends the one value an observer ends with, or its error, to downstream unless it was cancelled first.
public abstract class DeferredScalarDisposable<R> implements Disposable {
    public final Observer<? super R> downstream;
    public R value;
    /**
     * volatile, so a dispose on one thread is seen by the thread that completes.
     */
    public volatile boolean cancelled;

    public DeferredScalarDisposable(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    public void complete(R value) {
        if (!cancelled) {
            downstream.onNext(value);
            downstream.onComplete();
        }
    }

    public void completeEmpty() {
        if (!cancelled) {
            downstream.onComplete();
        }
    }

    public void error(Throwable t) {
        if (!cancelled) {
            downstream.onError(t);
        }
    }

    /**
     * Subclasses extend cancel, and dispose goes through it so that their cleanup runs too.
     */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }
}
