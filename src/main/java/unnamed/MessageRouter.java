/*
 * Holds three callback slots as public fields, with static getters that take the router
 * explicitly.
 */
package unnamed;

public class MessageRouter {
    public interface Target {
        void process();
    }

    public interface ErrorQueue {
        void dispatch(ErrorInfo info);
    }

    public interface Dispatcher {
        void dispatch(String key);
    }

    /**
     * May be null until assigned, and the getters return whatever is stored without checks.
     */
    public Target target;
    public ErrorQueue queue;
    public Dispatcher dispatcher;

    public static Target getTarget(MessageRouter router) {
        return router.target;
    }

    public static ErrorQueue getQueue(MessageRouter router) {
        return router.queue;
    }

    public static Dispatcher getDispatcher(MessageRouter router) {
        return router.dispatcher;
    }
}
