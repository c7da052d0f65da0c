/*
 * Defers a delivery: run passes the stored call's first and second values to the target's deliver
 * method on whichever thread runs it.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
    public final CallbackTarget.Call callbackInfo;
    public final CallbackTarget target;

    public CallbackRunnable(CallbackTarget.Call info, CallbackTarget outer) {
        this.callbackInfo = info;
        this.target = outer;
    }

    @Override
    public void run() {
        this.target.deliver(this.callbackInfo.first, this.callbackInfo.second);
    }
}
