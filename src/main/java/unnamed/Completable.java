package unnamed;

// Source of a completion or an error only: subclasses signal the observer in subscribeActual.
public abstract class Completable {

    public abstract void subscribeActual(CompletableObserver observer);
}
