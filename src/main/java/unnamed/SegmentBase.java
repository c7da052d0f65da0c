/*
 * Locates a media period's segments in time and by address, either as one segment with an optional
 * index range or as several segments. Multi-segment data is an explicit ChunkSource list or URL
 * templates, each with an optional SegmentTime timeline. Times are stored in timescale ticks and
 * converted to microseconds, and indices start at firstSegmentNum. getSegmentNum maps a play time
 * to an index, and getSegmentTimeUs, getSegmentDurationUs and getSegmentUrl map an index back to a
 * start, a length and a source.
 */
package unnamed;

import java.util.List;

public abstract class SegmentBase {

    public final ChunkSource initialization;

    /**
     * Ticks per second, used as the divisor in every conversion to microseconds.
     */
    public final long timescale;

    /**
     * Length in timescale ticks; getDurationUs rescales it using 1,000,000 µs per second over
     * timescale.
     */
    public final long duration;

    public SegmentBase(ChunkSource initialization, long timescale, long duration) {
        this.initialization = initialization;
        this.timescale = timescale;
        this.duration = duration;
    }

    /**
     * Ignores the representation and returns the stored source; SegmentTemplate overrides this to
     * build a URL.
     */
    public ChunkSource getInitialization(Representation representation) {
        return this.initialization;
    }

    public long getDurationUs() {
        return AndroidVersion.scaleLargeTimestamp(this.duration, 1000000, this.timescale);
    }

    public static class SegmentList extends MultiSegmentBase {

        public final List<ChunkSource> mediaSegments;

        public SegmentList(ChunkSource initialization, long timescale, long duration, long startNumber, long segmentDuration, List<SegmentTime> segmentTimeline, List<ChunkSource> mediaSegments) {
            super(initialization, timescale, duration, startNumber, segmentDuration, segmentTimeline);
            this.mediaSegments = mediaSegments;
        }

        @Override
        public ChunkSource getSegmentUrl(Representation representation, long segmentIndex) {
            // Indices are shifted by firstSegmentNum: with a first number of 5, segment 7 is list
            // entry 2.
            return (ChunkSource) this.mediaSegments.get((int) (segmentIndex - this.firstSegmentNum));
        }

        @Override
        public int getSegmentCount(long periodDurationUs) {
            // The count is the list size whatever the period duration.
            return this.mediaSegments.size();
        }

        @Override
        public boolean isExplicit() {
            return true;
        }
    }

    public static class SegmentTemplate extends MultiSegmentBase {

        public final UrlTemplate initializationTemplate;
        public final UrlTemplate mediaTemplate;

        public SegmentTemplate(ChunkSource initialization, long timescale, long duration, long firstSegmentNum, long segmentDuration, List<SegmentTime> segmentTimeline, UrlTemplate initializationTemplate, UrlTemplate mediaTemplate) {
            super(initialization, timescale, duration, firstSegmentNum, segmentDuration, segmentTimeline);
            this.initializationTemplate = initializationTemplate;
            this.mediaTemplate = mediaTemplate;
        }

        @Override
        public int getSegmentCount(long periodDuration) {
            List timeline = this.segmentTimeline;
            if (timeline != null) {
                return timeline.size();
            }
            // With a timeline its size is the count. Otherwise the period is divided by the
            // per-segment length, which is 4,000,000 µs for segmentDuration 4 at timescale 1. The
            // sentinel -9223372036854775807 gives -1, which getSegmentNum and getSegmentDurationUs
            // treat as an open-ended count.
            return periodDuration != -9223372036854775807L ? (int) AndroidVersion.ceilDivide(periodDuration, (this.segmentDuration * 1000000L) / this.timescale) : -1;
        }

        @Override
        public ChunkSource getSegmentUrl(Representation representation, long segmentIndex) {
            List timeline = this.segmentTimeline;
            // t is in timescale ticks: the timeline entry's start, or, with a first number of 1,
            // index 4 and segmentDuration 90000, (4 - 1) * 90000 = 270000.
            long t = timeline != null ? ((SegmentBase.SegmentTime) timeline.get((int) (segmentIndex - this.firstSegmentNum))).startTime : (segmentIndex - this.firstSegmentNum) * this.segmentDuration;
            return new ChunkSource(this.mediaTemplate.buildUrl(representation.format.id, segmentIndex, representation.format.bitrate, t), 0, -1);
        }

        @Override
        public ChunkSource getInitialization(Representation representation) {
            UrlTemplate template = this.initializationTemplate;
            // The initialization URL is built with index 0 and time 0 from the representation's
            // format id and bitrate.
            if (template != null) {
                return new ChunkSource(template.buildUrl(representation.format.id, 0, representation.format.bitrate, 0), 0, -1);
            } else {
                return super.getInitialization(representation);
            }
        }
    }

    public static class SegmentTime {

        public final long duration;
        public final long startTime;

        public SegmentTime(long startTime, long duration) {
            this.startTime = startTime;
            this.duration = duration;
        }
    }

    public static class SingleSegment extends SegmentBase {

        public final long indexLength;
        public final long indexStart;

        public SingleSegment() {
            // Null initialization, timescale 1 so the divisor is never zero, zero duration and no
            // index range.
            this(null, 1, 0, 0, 0);
        }

        public SingleSegment(ChunkSource initialization, long timescale, long duration, long indexStart, long indexLength) {
            super(initialization, timescale, duration);
            this.indexStart = indexStart;
            this.indexLength = indexLength;
        }

        public ChunkSource getIndex() {
            long length = this.indexLength;
            // A length of 0 or less means there is no index, so the result is null.
            return length <= 0 ? null : new ChunkSource(null, this.indexStart, length);
        }
    }

    public abstract static class MultiSegmentBase extends SegmentBase {

        public final long firstSegmentNum;
        public final long segmentDuration;
        public final List<SegmentTime> segmentTimeline;

        public MultiSegmentBase(ChunkSource initialization, long timescale, long duration, long firstSegmentNum, long segmentDuration, List<SegmentTime> segmentTimeline) {
            super(initialization, timescale, duration);
            this.firstSegmentNum = firstSegmentNum;
            this.segmentDuration = segmentDuration;
            this.segmentTimeline = segmentTimeline;
        }

        public abstract int getSegmentCount(long periodDurationUs);

        public abstract ChunkSource getSegmentUrl(Representation representation, long segmentIndex);

        /**
         * Explicit only when a timeline is present; SegmentList overrides this to always return
         * true.
         */
        public boolean isExplicit() {
            return this.segmentTimeline != null;
        }

        public long getFirstSegmentNum() {
            return this.firstSegmentNum;
        }

        /**
         * A count of 0 returns the first index. A timeline is searched by start time; otherwise
         * the index is worked out from the fixed segment length.
         */
        public long getSegmentNum(long playTimeUs, long periodDurationUs) {
            long firstSegmentIndex = getFirstSegmentNum();
            long segmentCount = (long) getSegmentCount(periodDurationUs);
            if (segmentCount != 0) {
                if (this.segmentTimeline != null) {

                    // Binary search over start times: with first 0, starts of 0, 4 and 8 µs and a
                    // play time of 5, low goes to 2 and high to 1, so segment 1 is returned.
                    long lowIndex = firstSegmentIndex;
                    long highIndex = (firstSegmentIndex + segmentCount) - 1;
                    while (lowIndex <= highIndex) {
                        long midIndex = ((highIndex - lowIndex) / 2) + lowIndex;
                        long midTimeUs = getSegmentTimeUs(midIndex);
                        if (midTimeUs < playTimeUs) {
                            lowIndex = midIndex + 1;
                        } else if (midTimeUs > playTimeUs) {
                            highIndex = midIndex - 1;
                        } else {
                            return midIndex;
                        }
                    }

                    // When there is no exact match, this gives the last segment that starts before
                    // playTime, or the first segment if playTime comes before every start.
                    if (lowIndex != firstSegmentIndex) {
                        firstSegmentIndex = highIndex;
                    }
                    return firstSegmentIndex;

                }
                // With segmentDuration 4 and timescale 1 each segment is 4,000,000 µs, so
                // 10,000,000 µs maps to 2 + firstSegmentNum. The result is raised to the first
                // index and, unless the count is -1, lowered to the last one.
                long durationUs = (segmentDuration * 1000000) / timescale;

                long segmentIndex = (playTimeUs / durationUs) + this.firstSegmentNum;
                return segmentIndex < firstSegmentIndex ? firstSegmentIndex : segmentCount == -1 ? segmentIndex : Math.min(segmentIndex, (firstSegmentIndex + segmentCount) - 1);
            } else {
                return firstSegmentIndex;
            }

        }

        public final long getSegmentTimeUs(long segmentIndex) {
            long segmentStartTime;
            if (this.segmentTimeline != null) {
                segmentStartTime = ((SegmentTime) this.segmentTimeline.get((int) (segmentIndex - this.firstSegmentNum))).startTime - this.duration;
            } else {
                segmentStartTime = (segmentIndex - this.firstSegmentNum) * this.segmentDuration;
            }
            return AndroidVersion.scaleLargeTimestamp(segmentStartTime, 1000000L, this.timescale);
        }

        /**
         * A timeline gives each entry's own length. Otherwise every segment has the fixed length,
         * except that when the count is known the last one gets the rest of the period after its
         * start.
         */
        public final long getSegmentDurationUs(long segmentIndex, long periodDurationUs) {
            if (this.segmentTimeline != null) {
                return (((SegmentTime) this.segmentTimeline.get((int) (segmentIndex - this.firstSegmentNum))).duration * 1000000) / this.timescale;
            }
            int count = getSegmentCount(periodDurationUs);
            return (count == -1 || segmentIndex != (getFirstSegmentNum() + ((long) count)) - 1) ? (this.segmentDuration * 1000000) / this.timescale : periodDurationUs - getSegmentTimeUs(segmentIndex);
        }
    }
}
