/*
 * Answers, as a Single of Boolean, whether any item of a Flowable passes a predicate. Subscribing
 * hands the source an AnyMatchSubscriber that requests all items and tests each one. On the first
 * match it cancels the source and emits true, a source that completes with no match yields false,
 * and predicate or source errors go downstream as errors. The done flag keeps later signals from
 * reaching the observer, and the upstream field set to CANCELLED is what isDisposed reports.
 * fuseToFlowable offers a Flowable variant built from the same source and predicate, passed
 * through the RxJavaPlugins assembly hook.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscription;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.plugins.RxJavaPlugins;

public final class AnyMatchSingle<T> extends Single<Boolean> implements FuseToFlowable<Boolean> {
    public final Predicate<? super T> predicate;
    public final Flowable<T> source;

    public AnyMatchSingle(Flowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override // FuseToFlowable
    public Flowable<Boolean> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new AnyMatchFlowable(this.source, this.predicate));
    }

    @Override // Single
    public void subscribeActual(SingleObserver<? super Boolean> observer) {
        this.source.subscribe(new AnyMatchSubscriber(observer, this.predicate));
    }

    static final class AnyMatchSubscriber<T> implements FlowableSubscriber<T>, Disposable {
        public boolean done;
        public final SingleObserver<? super Boolean> downstream;
        public final Predicate<? super T> predicate;
        public Subscription upstream;

        public AnyMatchSubscriber(SingleObserver<? super Boolean> observer, Predicate<? super T> predicate) {
            this.downstream = observer;
            this.predicate = predicate;
        }

        @Override // FlowableSubscriber
        public void onSubscribe(Subscription s) {
            // If upstream is already set, validate refuses the new subscription and none of the
            // steps below run, so the downstream observer is subscribed once.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // Requests an unbounded number of items, since the answer is found only by testing
                // items one at a time.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override // FlowableSubscriber
        public void onNext(T t) {
            // Items can still arrive after a match or an error, because cancel may not take effect
            // at once; they are ignored here.
            if (this.done) {
                return;
            }
            boolean matched;
            try {
                matched = this.predicate.test(t);
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other error cancels the source first so it stops
                // emitting, then onError sends the exception downstream.
                Exceptions.throwIfFatal(ex);
                this.upstream.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                onError(ex);
                return;
            }
            if (matched) {
                // done is set before onSuccess so that anything the cancelled source still sends
                // is dropped instead of causing a second result.
                this.done = true;
                this.upstream.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                this.downstream.onSuccess(true);
            }
        }

        @Override // FlowableSubscriber
        public void onError(Throwable t) {
            if (this.done) {
                // A second terminal error cannot go downstream, so it is handed to the global
                // RxJava error handler instead of being lost.
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onError(t);
        }

        @Override // FlowableSubscriber
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.upstream = SubscriptionHelper.CANCELLED;
                // Completion with done still false means no item matched, including an empty
                // source, so the answer is false.
                this.downstream.onSuccess(false);
            }
        }

        @Override // Disposable
        public boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }

        @Override // Disposable
        public void dispose() {
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }
    }
}
