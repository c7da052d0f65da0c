/*
 * An Observer base that collects the source's items into value and emits the result once, when the
 * source completes. onSubscribe stores the upstream Disposable and passes this object downstream,
 * so a downstream dispose runs cancel, which also disposes upstream. Subclasses set value in
 * onNext.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Base class that manages a single subscription to a source.
 *
 * @param <T> the source value type
 * @param <R> the output value type
 */
public abstract class DeferredScalarObserver<T, R> extends DeferredScalarDisposable<R> implements Observer<T> {

    public static final long serialVersionUID = -266195175408988651L;

    public Disposable upstream;

    public DeferredScalarObserver(Observer<? super R> downstream) {
        super(downstream);
    }

    @Override
    public void onComplete() {
        // The value is cleared before complete so it is not held afterwards; null means nothing
        // arrived, so completion is empty.
        R v = value;
        if (v != null) {
            value = null;
            complete(v);
        } else {
            completeEmpty();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A second subscription is rejected, so downstream sees onSubscribe once.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Requires onSubscribe to have run first, because upstream is dereferenced here.
        upstream.dispose();
    }

    @Override
    public void onError(Throwable t) {
        // Drops any partial result so that the error is the only signal.
        value = null;
        error(t);
    }
}
