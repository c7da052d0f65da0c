/*
 * An event timeline with a single event time at 0, where every cue becomes active.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Cues that all show from time 0 on. */
public final class ListSubtitle implements EventTimeline {

    /**
     * Stored and returned as the same list reference, so later changes by the caller show up in
     * getEvents.
     */
    private final List<TimelineEvent> cues;

    public ListSubtitle(List<TimelineEvent> cues) {
        this.cues = cues;
    }

    @Override
    public List<TimelineEvent> getEvents(long timeUs) {
        // Any time at or after 0 gets every cue, and a negative time gets none.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

    @Override
    public int getSize() {
        // Only the one event time at 0 is counted.
        return 1;
    }

    @Override
    public long getTimeAt(int index) {
        // Every index answers 0, the single event time.
        return 0;
    }

    @Override
    public int getIndexAt(long timeUs) {
        // Before 0 the next event is index 0. From 0 on none remains, so the answer is -1.
        return timeUs < 0 ? 0 : -1;
    }
}
