package unnamed;

// Sends an error no observer can take any more to RxJava's global handler.
public final class th {

    public static void ၼ(Throwable t) {
        RxJavaPlugins.onError(t);
    }
}
