/*
 * Tells which cues apply at a time in microseconds, and lets callers step through the event times
 * by index.
 */
package unnamed;

import java.util.List;

/** Cues that apply from a list of event times on. */
public interface CueTimeline {

    int getEventTimeCount();

    long getEventTimeUs(int index);

    int getNextIndex(long timeUs);

    List<TimelineEvent> getCues(long timeUs);
}
