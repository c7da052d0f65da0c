/*
 * Each check returns normally when its condition holds and throws otherwise, with no message.
 * checkNotNull throws NullPointerException and otherwise returns its argument; checkState throws
 * IllegalStateException; checkArgument throws IllegalArgumentException.
 */
package unnamed;

import java.util.Objects;

/** Argument, state and null checks that throw when they fail. */
public final class Assertions {

    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
