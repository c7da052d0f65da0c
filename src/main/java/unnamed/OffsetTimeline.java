package unnamed;

import java.util.List;

/**
 * Maps a source timeline onto shifted times: the source's times appear later by offset. Requires
 * init before use; after release the timeline must not be queried.
 */
public abstract class OffsetTimeline extends TimedAction implements EventTimeline {

    // the timeline to be offset
    public EventTimeline source;
    // the offset added to the source's times
    public long offset;

    public OffsetTimeline() {
    }

    // An offset of Long.MAX_VALUE means the timestamp is used as the offset.
    public void init(long timestamp, EventTimeline source, long offset) {
        this.timestamp = timestamp;
        this.source = source;
        this.offset = offset != Long.MAX_VALUE ? offset : this.timestamp;
    }

    @Override
    public List<TimelineEvent> getEvents(long timestamp) {
        // Queries shift back by offset: with offset 500, a request for 1200 asks the source for
        // 700.
        return source.getEvents(timestamp - offset);
    }

    @Override
    public void release() {
        super.release();
        source = null;
    }

    @Override
    public int getSize() {
        return source.getSize();
    }

    @Override
    public long getTimeAt(int index) {
        return source.getTimeAt(index) + offset;
    }

    @Override
    public int getIndexAt(long ms) {
        return source.getIndexAt(ms - offset);
    }

    @Override
    public abstract void execute();

}
