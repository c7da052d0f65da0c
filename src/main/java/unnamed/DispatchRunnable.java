/*
 * Holds a MessageRouter and an ErrorInfo so that, when run, the info is dispatched through the
 * router's queue.
 */
package unnamed;

// 分发 队 列
public class DispatchRunnable implements Runnable {
    public final MessageRouter dispatcher;
    public final ErrorInfo info;

    public DispatchRunnable(MessageRouter dispatcher, ErrorInfo info) {
        this.dispatcher = dispatcher;
        this.info = info;
    }

    @Override
    public void run() {
        MessageRouter.getQueue(this.dispatcher).dispatch(this.info);
    }
}
