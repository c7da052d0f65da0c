/*
 * Event times indexed in order, plus lookup of the events that apply at a time.
 */
package unnamed;

import java.util.List;

/** Events at a list of times: subtitle cues, for example. */
public interface EventTimeline {

    List<TimelineEvent> getEvents(long timeUs);

    int getSize();

    long getTimeAt(int index);

    int getIndexAt(long timeUs);
}
