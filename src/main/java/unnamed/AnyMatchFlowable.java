/*
 * Each subscriber gets its own AnyMatchSingle, subscribed with a ResultSubscription. That object
 * is both the single's observer and the downstream's subscription. The single's result becomes one
 * deferred item, sent once the subscriber has requested and followed by completion. The single's
 * error passes straight through, and cancelling the subscription also disposes the single's
 * upstream.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

// AnyMatchSingle as a Flowable: emits, once requested, whether any item matched, then completes.
public final class AnyMatchFlowable<T> extends Flowable<Boolean> {
    public final Flowable<T> source;
    public final Predicate<? super T> predicate;

    public AnyMatchFlowable(Flowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super Boolean> observer) {
        new AnyMatchSingle<T>(source, predicate).subscribeActual(new ResultSubscription(observer));
    }

    static final class ResultSubscription extends DeferredScalarSubscription<Boolean> implements SingleObserver<Boolean> {
        public Disposable upstream;

        public ResultSubscription(Subscriber<? super Boolean> downstream) {
            super(downstream);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The disposable is saved before the downstream's onSubscribe, so a cancel made during
            // that call can already dispose it.
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onSuccess(Boolean matched) {
            // complete holds the value until the downstream has requested at least one item, then
            // emits it and completes.
            complete(matched);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void cancel() {
            super.cancel();
            // super.cancel drops any pending emission, and disposing the upstream stops the
            // single's own work.
            upstream.dispose();
        }
    }
}
