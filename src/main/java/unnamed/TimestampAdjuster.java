package unnamed;

import com.google.android.exoplayer2.C;

/** Maps 90 kHz MPEG-TS timestamps onto playback time, starting at the first sample timestamp. */
public final class TimestampAdjuster {

    // Long.MAX_VALUE while unset.
    private long firstSampleTimestampUs = Long.MAX_VALUE;
    private long offsetUs = C.TIME_UNSET;

    public long getFirstSampleTimestampUs() {
        return firstSampleTimestampUs;
    }

    public void setFirstSampleTimestampUs(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        // Changing the base forces the next timestamp to recompute the offset.
        reset();
    }

    // The next adjusted timestamp sets the offset anew.
    public void reset() {
        offsetUs = C.TIME_UNSET;
    }

    // The first timestamp after a reset maps to the first sample timestamp (0 if unset).
    public long adjustTsTimestamp(long pts90Khz) {
        // Multiplies before dividing to keep precision: 900000 ticks give 900000 * 1000000 / 90000
        // = 10000000 us, which is ten seconds.
        long timeUs = pts90Khz * C.MICROS_PER_SECOND / 90000;
        if (offsetUs == C.TIME_UNSET) {
            // With the first sample timestamp unset, 900000 ticks set the offset to -10000000 and
            // map to 0. A later 990000 maps to 1000000.
            offsetUs = (firstSampleTimestampUs == Long.MAX_VALUE ? 0 : firstSampleTimestampUs) - timeUs;
        }
        return timeUs + offsetUs;
    }
}
