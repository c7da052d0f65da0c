/*
 * Interface whose methods share the signatures of android.os.Handler's posting, message-obtaining,
 * sending, checking and removing methods and its looper getter, so a caller can depend on this
 * contract alone.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public interface MessageSink {
    void removeCallbacksAndMessages(Object token);

    Message obtainMessage(int i, Object o);

    Message obtainMessage(int i, int i2, int i3, Object obj);

    Message obtainMessage(int i, int i2, int i3);

    Message obtainMessage(int i);

    Looper getLooper();

    void removeMessages(int i);

    boolean sendEmptyMessageDelayed(int i, long j);

    boolean hasMessages(int i);

    boolean post(Runnable action);

    boolean postDelayed(Runnable action, long delayMillis);
}
