package unnamed;

// Assembly and error hooks of the app's operators: sources pass unchanged, errors go to RxJava's handler.
public final class RxJavaPlugins {

    public static <T> Source<T> onAssembly(Source<T> source) {
        return source;
    }

    public static void onError(Throwable error) {
        io.reactivex.plugins.RxJavaPlugins.onError(error);
    }
}
