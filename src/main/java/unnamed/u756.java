package unnamed;

import io.reactivex.exceptions.Exceptions;

// Rethrows errors that must not be caught, as RxJava's Exceptions.throwIfFatal does.
public final class u756 {

    public static void ၼ(Throwable t) {
        Exceptions.throwIfFatal(t);
    }
}
