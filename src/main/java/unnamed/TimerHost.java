package unnamed;

// Owner of a PeriodicTimerTask: its current callback runs on every tick.
public class TimerHost {
    /**
     * Null until assigned; replacing it changes what the next tick runs.
     */
    public TimerCallback callback;

    public static TimerCallback getCallback(TimerHost host) {
        return host.callback;
    }

    public interface TimerCallback {
        void onTimer();
    }
}
