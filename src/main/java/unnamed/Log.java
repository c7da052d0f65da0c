/*
 * A thin wrapper over android.util.Log with one public level constant and a chaining Builder.
 */
package unnamed;

// Builds a log line piece by piece and writes it to logcat at the level given to send.
public final class Log {
    /**
     * Mirrors Android's WARN so callers can pass a level without importing android.util.Log.
     */
    public static final int WARN = android.util.Log.WARN;

    public static class Builder {
        private final StringBuilder text = new StringBuilder();

        public Builder append(String part) {
            text.append(part);
            return this;
        }

        /**
         * The text is not cleared, so a second send prints the earlier parts again plus anything
         * appended since.
         */
        public void send(int level) {
            android.util.Log.println(level, "Log", text.toString());
        }
    }
}
