/*
 * Completable that runs a Callable synchronously on the subscribing thread inside subscribe. It
 * signals only whether the call threw. Each subscription calls the callable again, with its own
 * handle.
 */
package unnamed;

import java.util.concurrent.Callable;
import io.reactivex.*;
import io.reactivex.disposables.*;
import io.reactivex.exceptions.*;
import io.reactivex.plugins.*;

public final class CompletableFromCallable extends Completable
{
    public final Callable<?> callable;
    
    public CompletableFromCallable(final Callable<?> callable) {
        this.callable = callable;
    }
    
    @Override
    public void subscribeActual(final CompletableObserver observer) {
        // The handle is given to the observer before the call, so the observer can dispose it
        // while the call runs.
        final Disposable handle = Disposables.empty();
        // The handle is a fresh empty disposable. Disposing it never interrupts call; it only
        // mutes the outcome.
        observer.onSubscribe(handle);
        try {
            // The result is discarded; only completion or failure is signalled.
            this.callable.call();
        }
        catch (Throwable t) {
            // Fatal JVM errors are rethrown here and never delivered through onError.
            Exceptions.throwIfFatal(t);
            // Once the handle is disposed, the error goes to the global error handler instead; completion is likewise
            // skipped.
            if (!handle.isDisposed()) {
                observer.onError(t);
            }
            else {
                RxJavaPlugins.onError(t);
            }
            return;
        }
        if (!handle.isDisposed()) {
            observer.onComplete();
        }
    }
}
