package unnamed;

// The cancelled Zh, and ਫ, which accepts a Zh only where none is set yet and cancels any other.
public enum tg implements Zh {
    CANCELLED;

    public static boolean ਫ(Zh current, Zh next) {
        if (current != null) {
            next.cancel();
            return false;
        }
        return true;
    }

    @Override
    public void ਫ(long n) {
    }

    @Override
    public void cancel() {
    }
}
