/*
 * Runnable that passes its stored key to the owner's dispatcher when run.
 */
package unnamed;

import android.text.TextUtils;

public class StringDispatchTask implements Runnable {
    public final MessageRouter owner;
    public final String key;

    public StringDispatchTask(MessageRouter owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public void run() {
        // Null or empty keys are skipped, so nothing is dispatched for them.
        if (!TextUtils.isEmpty(this.key)) {
            MessageRouter.getDispatcher(this.owner).dispatch(this.key);
        }

    }
}
