/*
 * Three interchangeable static entry points that all return RxAndroid's main-thread scheduler.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The main-thread scheduler under the three names the screens call it by: RxAndroid's
 * AndroidSchedulers.mainThread().
 */
public final class MainThreadScheduler {

    /**
     * The private constructor keeps the class from being instantiated, so only the static methods
     * are used.
     */
    private MainThreadScheduler() {
    }

    public static io.reactivex.Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static io.reactivex.Scheduler get() {
        return AndroidSchedulers.mainThread();
    }

    public static io.reactivex.Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
