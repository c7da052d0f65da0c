/*
 * Wraps one CompositeDisposable that a screen fills with add and empties with pause or dispose.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the subscriptions of a screen so they can be cancelled together: RxJava's
 * CompositeDisposable (a final class) under the app's name. pause cancels the current ones and
 * keeps the holder usable; dispose ends it for good.
 */
public class Scheduler {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable d) {
        return disposables.add(d);
    }

    public boolean remove(Disposable d) {
        return disposables.remove(d);
    }

    /**
     * After this, add disposes the passed Disposable at once and returns false.
     */
    public void dispose() {
        disposables.dispose();
    }

    /**
     * clear disposes the held ones but, unlike dispose, lets add work again.
     */
    public void pause() {
        disposables.clear();
    }

    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
