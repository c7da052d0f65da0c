/*
 * addError merges each error into the one held, combining several into a CompositeException; after
 * terminate has taken the result, addError returns false.
 */
package unnamed;

import io.reactivex.internal.util.ExceptionHelper;
import java.util.concurrent.atomic.AtomicReference;

// Gathers the errors of an operator into one; after terminate, further errors are refused.
public final class ErrorCollector extends AtomicReference<Throwable> {

    public boolean addError(Throwable error) {
        return ExceptionHelper.addThrowable(this, error);
    }

    public Throwable terminate() {
        return ExceptionHelper.terminate(this);
    }
}
