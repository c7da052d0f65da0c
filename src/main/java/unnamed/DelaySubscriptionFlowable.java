/*
 * Delays subscribing to source until other signals. Downstream gets its Subscription at once,
 * other is subscribed next, and the first onNext, or an onComplete with no item, from other
 * subscribes source. MainSubscriber is both the downstream Subscription and the source Subscriber.
 * Requests made before the source is subscribed wait in its AtomicLong and are passed on when the
 * source's Subscription arrives.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;

// Subscribes to the source once the other publisher emits or completes.
public final class DelaySubscriptionFlowable<T, U> extends Flowable<T> {

    public final Publisher<? extends T> source;

    public final Publisher<U> other;

    public DelaySubscriptionFlowable(Publisher<? extends T> source, Publisher<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // Downstream receives its subscription before other is subscribed, so it can request
        // before the source exists.
        MainSubscriber<T> parent = new MainSubscriber<T>(s, source);
        s.onSubscribe(parent);
        other.subscribe(parent.otherSubscriber);
    }

    /**
     * Forwards source signals downstream unchanged. Its AtomicLong value is passed as the request
     * counter to deferredSetOnce and deferredRequest.
     */
    static final class MainSubscriber<T> extends AtomicLong
            implements FlowableSubscriber<T>, Subscription {


        public static final long serialVersionUID = 2259811067697317255L;

        public final Subscriber<? super T> downstream;

        public final OtherSubscriber otherSubscriber;

        /**
         * Holds the source's Subscription once it arrives. While it is null, deferredRequest
         * stores requests instead of forwarding them.
         */
        public final AtomicReference<Subscription> upstream;

        public final Publisher<? extends T> source;

        public MainSubscriber(Subscriber<? super T> downstream, Publisher<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
            this.otherSubscriber = new OtherSubscriber();
            this.upstream = new AtomicReference<Subscription>();
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Sets the Subscription once and requests whatever downstream has built up. Example:
            // if downstream requested 5 before other fired, the source's Subscription then
            // receives request(5).
            SubscriptionHelper.deferredSetOnce(upstream, this, s);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // validate rejects amounts that are not positive and reports them to
                // RxJavaPlugins, so they never reach upstream.
                SubscriptionHelper.deferredRequest(upstream, this, n);
            }
        }

        /**
         * Cancels both the trigger and the source; either may not be subscribed yet.
         */
        @Override
        public void cancel() {
            SubscriptionHelper.cancel(otherSubscriber);
            SubscriptionHelper.cancel(upstream);
        }

        public void subscribeSource() {
            // Runs at most once: onNext marks the trigger CANCELLED before calling it, and any
            // onComplete after that is ignored.
            source.subscribe(this);
        }

        /**
         * The trigger requests an unbounded amount because only its first signal matters.
         */
        final class OtherSubscriber extends AtomicReference<Subscription>
                implements FlowableSubscriber<Object> {


            public static final long serialVersionUID = -3892798459447644106L;

            public OtherSubscriber() {
            }

            @Override
            public void onSubscribe(Subscription s) {
                // setOnce keeps only the first Subscription; if one was already set or cancelled,
                // the new one is cancelled instead of requested.
                if (SubscriptionHelper.setOnce(this, s)) {
                    s.request(Long.MAX_VALUE);
                }
            }

            @Override
            public void onNext(Object t) {
                // Holds the trigger's Subscription, or CANCELLED once the trigger has fired or
                // been cancelled.
                Subscription s = get();
                if (s != SubscriptionHelper.CANCELLED) {
                    // Marks the trigger cancelled before subscribing the source. After that,
                    // other's items and completion are ignored and its errors go to RxJavaPlugins.
                    lazySet(SubscriptionHelper.CANCELLED);
                    s.cancel();
                    subscribeSource();
                }
            }

            @Override
            public void onError(Throwable t) {
                Subscription s = get();
                if (s != SubscriptionHelper.CANCELLED) {
                    // An error before the first item ends downstream without ever subscribing the
                    // source.
                    downstream.onError(t);
                } else {
                    // Once the trigger has fired, other's error cannot reach downstream, which may
                    // already be receiving source items.
                    RxJavaPlugins.onError(t);
                }
            }

            @Override
            public void onComplete() {
                // Completion without any item still subscribes the source.
                if (get() != SubscriptionHelper.CANCELLED) {
                    subscribeSource();
                }
            }
        }
    }
}
