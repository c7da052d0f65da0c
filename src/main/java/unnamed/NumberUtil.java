/*
 * A static numeric helper class.
 */
package unnamed;

/** Numeric helpers. */
public final class NumberUtil {

    public static int clamp(int value, int min, int max) {
        // Example: clamp(15, 0, 10) gives 10, and clamp(-3, 0, 10) gives 0. If min is greater than
        // max, the result is always min.
        return Math.max(min, Math.min(value, max));
    }
}
