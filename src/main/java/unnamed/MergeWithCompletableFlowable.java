/*
 * Merges a Flowable with a CompletableSource. Items pass straight through, and termination is
 * gated on both sides. One MergeWithSubscriber acts as upstream subscriber, as downstream
 * Subscription and as shared emit state. Its inner OtherSubscriber relays the completable's
 * outcome back to it. Every downstream signal goes through SerialEmitter with the same counter and
 * ErrorCollector, so concurrent signals from the two sides reach downstream as one sequence.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscription;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscriber;

/**
 * Downstream completes only after both the upstream and the other completable
 * have completed. An error from either cancels upstream and is emitted.
 */
final public class MergeWithCompletableFlowable<T> extends SourceWithUpstream<T, T> {

    /**
     * Subscribed once for each downstream subscriber, in subscribeActual.
     */
    public final CompletableSource other;

    public MergeWithCompletableFlowable(Flowable<T> source, CompletableSource other) {
        super(source);
        this.other = other;
    }


    @Override
    public void subscribeActual(Subscriber<? super T> observer) {
        MergeWithSubscriber<T> parent = new MergeWithSubscriber<T>(observer);
        // Downstream gets the subscription before upstream is set, so it may already request. The
        // requested count carries that early demand.
        observer.onSubscribe(parent);

        // Requests made before this point were summed in requested and are sent once upstream
        // calls onSubscribe.
        upstream.subscribe(parent);

        // The other side is handed over only after upstream is subscribed.
        other.subscribe(parent.otherObserver);
    }

    /**
     * Extends AtomicInteger so it can pass itself to SerialEmitter as the shared counter, which
     * avoids a separate field.
     */
    final static class MergeWithSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {

        public static final long serialVersionUID = -4592979584110982903L;
        public final Subscriber<? super T> downstream;

        /**
         * Shared with SerialEmitter so that an error raised while another signal is being emitted
         * is not lost.
         */
        public final ErrorCollector errors;

        /**
         * Stays empty until upstream's onSubscribe, and holds the cancelled marker after cancel.
         */
        public final AtomicReference<Subscription> upstream;

        /**
         * Holds demand made before upstream arrives.
         */
        public final AtomicLong requested;

        public final OtherSubscriber otherObserver;

        /**
         * Set once the Flowable has completed.
         */
        public volatile boolean active;

        /**
         * Set once the completable has completed.
         */
        public volatile boolean resumed;

        public MergeWithSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<Subscription>();
            this.otherObserver = new OtherSubscriber(this);
            this.errors = new ErrorCollector();
            this.requested = new AtomicLong();
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Stores s only once. If cancel already ran, s is cancelled. Any pending request
            // amount is then sent to s.
            SubscriptionHelper.deferredSetOnce(upstream, requested, s);
        }

        @Override
        public void onNext(T t) {
            SerialEmitter.emitNext(downstream, t, this, errors);
        }

        @Override
        public void onError(Throwable e) {
            // Upstream has already terminated here. Cancelling marks it so that later requests do
            // nothing.
            SubscriptionHelper.cancel(upstream);
            // Disposing before the completable has subscribed leaves a marker, so its Disposable
            // is disposed as soon as it arrives.
            DisposableHelper.dispose(otherObserver);
            SerialEmitter.emitError(downstream, e, this, errors);
        }

        /**
         * Completion needs both flags: whichever of onComplete and resume runs second emits.
         */
        @Override
        public void onComplete() {
            active = true;
            if (resumed) {
                SerialEmitter.emitComplete(downstream, this, errors);
            }
        }

        @Override
        public void request(long n) {
            // Goes straight to upstream if it is set. Otherwise the amount is added to requested
            // and sent later.
            SubscriptionHelper.deferredRequest(upstream, requested, n);
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
            // Stops the completable too, so a cancelled downstream gets no later signal from
            // either side.
            DisposableHelper.dispose(otherObserver);
        }

        /**
         * Called by OtherSubscriber when the completable completes. It is the counterpart of
         * onComplete.
         */
        public void resume() {
            resumed = true;
            if (active) {
                SerialEmitter.emitComplete(downstream, this, errors);
            }
        }

        /**
         * Reached only from OtherSubscriber.onError. Upstream is cancelled, and the other side has
         * already terminated, so it is not disposed.
         */
        public void emitError(Throwable ex) {
            SubscriptionHelper.cancel(upstream);
            SerialEmitter.emitError(downstream, ex, this, errors);
        }

        /**
         * Is its own Disposable holder, so the parent can dispose the completable through it at
         * any time.
         */
        final static class OtherSubscriber extends AtomicReference<Disposable>
                implements CompletableObserver {

            public static final long serialVersionUID = -2935427570954647017L;

            public final MergeWithSubscriber<?> parent;

            public OtherSubscriber(MergeWithSubscriber<?> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Accepts only the first Disposable. A later one, or one arriving after dispose,
                // is disposed.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                // An error from the completable ends the whole stream, even if the Flowable is
                // still emitting.
                parent.emitError(e);
            }

            @Override
            public void onComplete() {
                parent.resume();
            }
        }
    }

}
