/*
 * Contract only: duration, seekability and time-to-position lookups, each keyed by a time.
 */
package unnamed;

/** Maps times in a stream to the positions to seek to. */
public interface SeekMap {

    boolean isSeekable();

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);

    int getSegmentIndex(long timeUs);

    long getStartPosition(long timeUs);

    /**
     * Takes the duration alongside the time, unlike the other lookups.
     */
    long getSeekTarget(long timeUs, long duration);

    long getAdjustedPosition(long timeUs, long positionUs);
}
