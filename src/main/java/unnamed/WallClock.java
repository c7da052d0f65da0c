/*
 * Returns current wall-clock milliseconds widened to double; the value follows changes to the
 * system clock.
 */
package unnamed;

public final class WallClock {
    public static double now() {
        return System.currentTimeMillis();
    }
}
