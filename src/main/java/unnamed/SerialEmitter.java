/*
 * Static helpers that keep onNext and the terminal signal from overlapping, with errors gathered
 * in an ErrorCollector.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;

// Serializes onNext against a terminal signal from another thread; wip counts the callers inside.
public final class SerialEmitter {

    public static <T> void emitNext(Subscriber<? super T> observer, T value, AtomicInteger wip, ErrorCollector errors) {
        // A nonzero wip means a terminal call already ran or is waiting, so the value is dropped.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(value);
            // Nonzero after the decrement means a terminal call came in during onNext and left
            // delivery to this thread.
            if (wip.decrementAndGet() != 0) {
                emitTerminal(observer, errors);
            }
        }
    }

    public static void emitError(Subscriber<?> observer, Throwable error, AtomicInteger wip, ErrorCollector errors) {
        // If the collector does not take the error, it goes to the global RxJavaPlugins handler
        // instead.
        if (!errors.addError(error)) {
            RxJavaPlugins.onError(error);
        } else if (wip.getAndIncrement() == 0) {
            observer.onError(errors.terminate());
        }
    }

    public static void emitComplete(Subscriber<?> observer, AtomicInteger wip, ErrorCollector errors) {
        // wip stays above zero from here on, so every later emitNext is dropped.
        if (wip.getAndIncrement() == 0) {
            emitTerminal(observer, errors);
        }
    }

    static void emitTerminal(Subscriber<?> observer, ErrorCollector errors) {
        Throwable error = errors.terminate();
        if (error != null) {
            observer.onError(error);
        } else {
            observer.onComplete();
        }
    }
}
