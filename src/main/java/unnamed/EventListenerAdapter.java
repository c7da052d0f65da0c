package unnamed;

/** Base of listeners that handle media source events. */
public abstract class EventListenerAdapter implements MediaSourceEventListener {
}
