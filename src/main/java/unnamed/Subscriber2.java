package unnamed;

import org.reactivestreams.Subscription;

// A Source's subscriber, or an ElementSource's: each form's callbacks default to nothing in the other.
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

    default void onStart(Zh subscription) {
    }

    default void onElement(T value) {
    }

    default void onFailure(Throwable t) {
    }
}
