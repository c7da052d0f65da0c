/*
 * Static precondition helpers that fail fast with exceptions carrying no message: checkNotNull
 * throws NullPointerException on null, and checkArgument throws IllegalArgumentException on false.
 * Any attempt to create an instance fails.
 */
package unnamed;

public final class GsonPreconditions {

    public GsonPreconditions() {
        // Any attempt to create an instance throws.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns its argument, so it can be used inline in an assignment.
     */
    public static <T> T checkNotNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        }
        return t;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
