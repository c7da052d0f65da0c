package unnamed;

import org.reactivestreams.Subscription;

// A Source's subscriber; callbacks it does not override do nothing.
public interface Subscriber2<T> extends Observer<T> {

    @Override
    default void onSubscribe(Subscription s) {
    }

    @Override
    default void onNext(T t) {
    }

    @Override
    default void onError(Throwable t) {
    }
}
