package unnamed;

import io.reactivex.SingleObserver;

// Source of one value or an error: subclasses signal the observer in subscribeActual.
public abstract class Single<T> {

    public abstract void subscribeActual(SingleObserver<? super T> observer);
}
