/*
 * Posts a task to the main thread's queue; a new Handler is made on each call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
