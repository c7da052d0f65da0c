/*
 * Debug mode is always off, and UI flags come straight from SystemUiHelper.
 */
package unnamed;

public final class DebugUtils {
    public static boolean isDebugMode() {
        return false;
    }

    public static int getSystemUiFlags(boolean immersive) {
        return SystemUiHelper.getUiFlags(immersive);
    }
}
