package unnamed;

import java.util.NoSuchElementException;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * Turns a Publisher into a Single that succeeds with the last item sent before completion. With no
 * item it falls back to a default, and with no default it fails with NoSuchElementException.
 * subscribeActual wraps each observer in a ValueSubscriber, which requests unbounded items and
 * keeps only the latest. The observer is signalled once, on completion or on error. The subscriber
 * also serves as the observer's Disposable, and disposing it cancels upstream.
 */
public final class SingleDefaultItem<T> extends Single<T>
{
    public final Publisher<T> source;
    public final T item;
    
    public SingleDefaultItem(final Publisher<T> source, final T item) {
        this.source = source;
        this.item = item;
    }
    
    @Override
    public void subscribeActual(final SingleObserver<? super T> observer) {
        this.source.subscribe(new ValueSubscriber<>(observer, this.item));
    }
    
    static final class ValueSubscriber<T> implements FlowableSubscriber<T>, Disposable
    {
        /**
         * Latest item seen. Each onNext overwrites it, so for items 1, 2, 3 the Single succeeds
         * with 3.
         */
        public T value;
        /**
         * Upstream subscription. After dispose, completion or error it is replaced by the
         * CANCELLED marker.
         */
        public Subscription subscription;
        public final SingleObserver<? super T> downstream;
        /**
         * May be null, in which case an empty source ends in NoSuchElementException.
         */
        public final T defaultItem;
        
        public ValueSubscriber(final SingleObserver<? super T> downstream, final T defaultItem) {
            this.downstream = downstream;
            this.defaultItem = defaultItem;
        }
        
        /**
         * Disposing cancels upstream and sets the CANCELLED marker, so isDisposed() reports true.
         */
        @Override
        public void dispose() {
            this.subscription.cancel();
            this.subscription = SubscriptionHelper.CANCELLED;
        }
        
        @Override
        public boolean isDisposed() {
            return this.subscription == SubscriptionHelper.CANCELLED;
        }
        
        @Override
        public void onComplete() {
            // Marked cancelled first so that isDisposed() already reports true while the downstream
            // callback runs.
            this.subscription = SubscriptionHelper.CANCELLED;
            final T value = this.value;
            // Only a non-null stored item counts. It is cleared before delivery, so the subscriber
            // holds no reference afterwards.
            if (value != null) {
                this.value = null;
                this.downstream.onSuccess(value);
                return;
            }
            final T value2 = this.defaultItem;
            if (value2 != null) {
                this.downstream.onSuccess(value2);
                return;
            }
            this.downstream.onError(new NoSuchElementException());
        }
        
        @Override
        public void onError(final Throwable t) {
            this.subscription = SubscriptionHelper.CANCELLED;
            // The stored item is dropped, so an error never leads to a success value.
            this.value = null;
            this.downstream.onError(t);
        }
        
        @Override
        public void onNext(final T value) {
            this.value = value;
        }
        
        @Override
        public void onSubscribe(final Subscription subscription) {
            // The subscription is accepted only if SubscriptionHelper.validate allows it; otherwise nothing is stored and
            // nothing is requested.
            if (SubscriptionHelper.validate(this.subscription, subscription)) {
                this.subscription = subscription;
                // The observer gets this subscriber as its Disposable before any item is
                // requested.
                this.downstream.onSubscribe(this);
                // Asks for everything at once, since only the final item matters and just one is
                // ever kept.
                subscription.request(Long.MAX_VALUE);
            }
        }
    }
}
