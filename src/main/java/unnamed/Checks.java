/*
 * Static guard: checkArgument throws an IllegalArgumentException with no message when passed
 * false, and does nothing otherwise.
 */
package unnamed;

/** Argument check that throws when it fails. */
public final class Checks {

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
