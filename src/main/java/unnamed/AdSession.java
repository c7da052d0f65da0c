/*
 * Ties a numeric id and a session id to the last event received, with static helpers that read and
 * write the fields. shouldHandle compares the "id" value that JsonUtils.getValue reads from the
 * event data with the session id. handle stores the event as the callback, replacing any earlier
 * one.
 */
package unnamed;

public class AdSession {
    public int id;
    public String adSessionId;
    public Event callback;

    public static boolean shouldHandle(AdSession session, Event event) {
        return JsonUtils.getValue(event.getData(), "id") == session.id;
    }

    public static void handle(AdSession session, Event event) {
        session.callback = event;
    }

    public static Event getCallback(AdSession session) {
        return session.callback;
    }

    public static void setCallback(AdSession session, Event callback) {
        session.callback = callback;
    }

    public static int getId(AdSession session) {
        return session.id;
    }

    public static String getAdSessionId(AdSession session) {
        return session.adSessionId;
    }
}
