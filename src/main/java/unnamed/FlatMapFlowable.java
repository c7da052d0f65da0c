/*
 * Adapts a completable flat-map into a Flowable. Every subscription builds a fresh
 * FlatMapCompletable over the same source and settings and feeds it a CompletionSubscription. That
 * object relays completion or error to the Subscriber and turns the Subscriber's cancel into
 * disposal of the upstream.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import org.reactivestreams.Subscription;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

// FlatMapCompletable as a Flowable: emits no items, only the completion or error of it.
public final class FlatMapFlowable<T> extends Flowable<T> {
    public final Flowable<T> source;
    public final Function<? super T, ? extends CompletableSource> mapper;
    public final boolean delayErrors;
    public final int maxConcurrency;

    public FlatMapFlowable(Flowable<T> source, Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors, int maxConcurrency) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> observer) {
        new FlatMapCompletable<T>(source, mapper, delayErrors, maxConcurrency).subscribeActual(new CompletionSubscription(observer));
    }

    /**
     * Both sides of the bridge: the CompletableObserver facing FlatMapCompletable and the
     * Subscription handed to the Subscriber.
     */
    static final class CompletionSubscription implements CompletableObserver, Subscription {
        public final Subscriber<?> downstream;
        public Disposable upstream;

        public CompletionSubscription(Subscriber<?> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Stored before downstream.onSubscribe, because the Subscriber may call cancel from
            // inside that call, and cancel dereferences upstream.
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        /**
         * No item is ever emitted, so requested demand has nothing to count.
         */
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
            upstream.dispose();
        }
    }
}
