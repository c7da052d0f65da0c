/*
 * An abstract base that stores what identifies a chunk, namely its source, spec, format and start
 * time. Subclasses supply the actual loading and its progress.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

/** A chunk of media of one track, loaded from a data source. */
public abstract class MediaChunk {

    /**
     * The source the chunk is read from, as passed to the constructor.
     */
    public final DataSource chunkDataSource;
    public final DataSpec dataSpec;
    public final Format trackFormat;
    /**
     * In microseconds.
     */
    public final long startTimeUs;

    public MediaChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat,
            int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs,
            long chunkIndex) {
        this.chunkDataSource = dataSource;
        this.dataSpec = dataSpec;
        this.trackFormat = trackFormat;
        this.startTimeUs = startTimeUs;
    }

    public abstract long getLoadPosition();

    public abstract boolean isLoadCompleted();

    public abstract void cancelLoad();

    /**
     * May block. It can fail with IOException, or with InterruptedException when the loading
     * thread is interrupted.
     */
    public abstract void load() throws IOException, InterruptedException;
}
