package unnamed;

// Flowable-style source of the app's operators: subscribe hands the observer to subscribeActual.
public abstract class Source<T> {

    public void subscribe(Observer<? super T> observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(Observer<? super T> observer);
}
