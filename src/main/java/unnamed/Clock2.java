package unnamed;

public final class Clock2 {
    public static double now() {
        return System.currentTimeMillis();
    }
}
