/*
 * The constructor stores none of its arguments and release is empty, so every instance is
 * interchangeable and needs no cleanup.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/** The one period of a SingleSampleMediaSource; it holds nothing that needs releasing. */
public final class SampleMediaPeriod implements MediaPeriod {

    public SampleMediaPeriod(DataSpec dataSpec, DataSource.DataSourceFactory dataSourceFactory,
            Format format, long durationUs, int minLoadableRetryCount,
            MediaSourceEventListener eventDispatcher, boolean treatAsLive) {
    }

    public void release() {
    }
}
