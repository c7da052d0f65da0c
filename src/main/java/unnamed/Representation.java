/*
 * Resolves a representation's chunk sources by asking its segmentBase, which receives this
 * representation for the initialization source.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/** One encoded version of a stream: its format, the URI it is indexed under, and its segments. */
public class Representation {

    public Format format;
    public String indexUri;
    public SegmentBase segmentBase;

    /**
     * This dereferences segmentBase, so it must be set first; with a null segmentBase,
     * getAlternateSource simply returns null.
     */
    public ChunkSource getInitSource() {
        return segmentBase.getInitialization(this);
    }

    // The index range, which only a single-segment representation has.
    public ChunkSource getAlternateSource() {
        return segmentBase instanceof SegmentBase.SingleSegment
                ? ((SegmentBase.SingleSegment) segmentBase).getIndex() : null;
    }

    // Null: the resolved URI serves as the cache key.
    public String getCacheKey() {
        return null;
    }
}
