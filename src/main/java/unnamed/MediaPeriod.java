package unnamed;

/** One period of a media source's timeline. */
public interface MediaPeriod {
}
