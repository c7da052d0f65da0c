/*
 * Forwards each ad event to its session, but only when AdSession.shouldHandle accepts that session
 * and event.
 */
package unnamed;

public class AdEventListener implements EventListener {
    public final AdSession session;

    public AdEventListener(AdSession session) {
        this.session = session;
    }

    @Override
    public void onAdEvent(Event event) {
        if (AdSession.shouldHandle(this.session, event)) {
            AdSession.handle(this.session, event);
        }
    }

}
