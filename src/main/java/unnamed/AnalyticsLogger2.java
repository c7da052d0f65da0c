package unnamed;

public final class AnalyticsLogger2 {
    private static final AnalyticsLogger2 INSTANCE = new AnalyticsLogger2();

    public static AnalyticsLogger2 getInstance() {
        return INSTANCE;
    }

    public void log(LogEvent.EventType type, String message, int level) {
        android.util.Log.i(type.name(), message);
    }
}
