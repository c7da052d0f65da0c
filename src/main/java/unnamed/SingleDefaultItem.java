package unnamed;

import java.util.NoSuchElementException;

/**
 * Emits the last element on completion. An empty source gives the default item, or
 * NoSuchElementException if the default is null. For example, 1,2,3 gives 3, and empty with
 * default 0 gives 0.
 */
public final class SingleDefaultItem<T> extends SingleBase<T>
{
    public final ElementSource<T> source;
    public final T item;
    
    public SingleDefaultItem(final ElementSource<T> source, final T item) {
        this.source = source;
        this.item = item;
    }
    
    @Override
    public void subscribeObserver(final SingleResultObserver<? super T> observer) {
        this.source.subscribe(new ValueSubscriber<>(observer, this.item));
    }
    
    static final class ValueSubscriber<T> implements Subscriber2<T>, u10a4
    {
        public T value;
        public Zh subscription;
        public final SingleResultObserver<? super T> downstream;
        public final T defaultItem;
        
        public ValueSubscriber(final SingleResultObserver<? super T> downstream, final T defaultItem) {
            this.downstream = downstream;
            this.defaultItem = defaultItem;
        }
        
        /**
         * Disposing cancels upstream and sets the CANCELLED marker, so ਫ() reports true.
         */
        @Override
        public void ၼ() {
            this.subscription.cancel();
            this.subscription = tg.CANCELLED;
        }
        
        @Override
        public boolean ਫ() {
            return this.subscription == tg.CANCELLED;
        }
        
        @Override
        public void onComplete() {
            // Marked cancelled first so that ਫ() already reports true while the downstream
            // callback runs.
            this.subscription = tg.CANCELLED;
            final T value = this.value;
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
            this.downstream.onFailure(new NoSuchElementException());
        }
        
        @Override
        public void onFailure(final Throwable t) {
            this.subscription = tg.CANCELLED;
            this.value = null;
            this.downstream.onFailure(t);
        }
        
        @Override
        public void onElement(final T value) {
            // Each element overwrites the previous one; a null element counts as no element.
            this.value = value;
        }
        
        @Override
        public void onStart(final Zh subscription) {
            // The subscription is accepted only if tg.ਫ allows it; otherwise nothing is stored and
            // nothing is requested.
            if (tg.ਫ(this.subscription, subscription)) {
                this.subscription = subscription;
                this.downstream.onStart(this);
                // Requests without limit, since only the final element is kept.
                subscription.ਫ(Long.MAX_VALUE);
            }
        }
    }
}
