/*
 * A cue timeline with one event time, at 0. getCues returns the stored list (empty or holding one
 * cue) for any time at or after 0 and an empty list before it. getNextIndex returns 0 for negative
 * times and -1 otherwise, meaning there is no later event.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CueGroup implements CueTimeline {
    public static final CueGroup EMPTY_TIME_ZERO = new CueGroup();
    public final List<TimelineEvent> cues;

    public CueGroup() {
        this.cues = Collections.emptyList();
    }

    public CueGroup(TimelineEvent cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override // unnamed.CueTimeline
    public int getEventTimeCount() {
        return 1;
    }

    @Override // unnamed.CueTimeline
    public long getEventTimeUs(int index) {
        Checks.checkArgument(index == 0);
        return 0L;
    }

    @Override // unnamed.CueTimeline
    public int getNextIndex(long timeUs) {
        return timeUs < 0 ? 0 : -1;
    }

    @Override // unnamed.CueTimeline
    public List<TimelineEvent> getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
