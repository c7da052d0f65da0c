package unnamed;

// Source of one value or a failure: subclasses signal the observer in subscribeObserver.
public abstract class SingleBase<T> {

    public abstract void subscribeObserver(SingleResultObserver<? super T> observer);
}
