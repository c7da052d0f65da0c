/*
 * A Completable that subscribes to a wrapped source and relays its completion and error signals to
 * the downstream observer through a wrapper. Downstream receives the wrapper in onSubscribe, so
 * its dispose calls reach the upstream disposable.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SubscribeAdapter extends Completable {

    public final CompletableSource source;

    public SubscribeAdapter(CompletableSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver obs) {
        source.subscribe(new DisposingObserver(obs));
    }

    static final class DisposingObserver implements CompletableObserver, Disposable {

        public final CompletableObserver downstream;
        public Disposable upstream;

        public DisposingObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The downstream sees onSubscribe only when validate accepts this disposable.
            if (DisposableHelper.validate(this.upstream, d)) {
                // On a second onSubscribe, validate rejects the call and disposes the new
                // disposable instead of storing it.
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // This needs onSubscribe to have run first, as upstream is null until then; afterwards
            // upstream becomes the DISPOSED marker.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            // After dispose, this asks the DISPOSED marker, which reports true.
            return upstream.isDisposed();
        }
    }
}
