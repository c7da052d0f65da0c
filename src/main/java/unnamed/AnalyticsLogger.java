/*
 * Logs the message at info level under the tag "Module " followed by the module number, but only
 * when type does not exceed the shared level. For example, level 2 lets types 0 to 2 through.
 */
package unnamed;

public final class AnalyticsLogger {
    public static int level;

    public static void log(int module, int type, String message, boolean toFile) {
        if (type <= level) {
            android.util.Log.i("Module " + module, message);
        }
    }
}
