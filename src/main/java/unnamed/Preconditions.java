/*
 * Throws NullPointerException with String.valueOf of the message when the reference is null;
 * otherwise it returns without effect.
 */
package unnamed;

// Argument checks of the SDK classes.
public final class Preconditions {

    public static void checkNotNull(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }
}
