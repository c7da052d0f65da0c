/*
 * Holds an Extractor and one Format. ChunkLoader reads a chunk through getExtractor.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/** An extractor with the track type and format of the chunks it reads. */
public final class ChunkExtractorWrapper {

    private final Extractor extractor;
    private final Format format;

    public ChunkExtractorWrapper(Extractor extractor, int trackType, Format format) {
        this.extractor = extractor;
        this.format = format;
    }

    public Extractor getExtractor() {
        return extractor;
    }

    // The manifest format stands for the one sample format, as the extractors report none.
    public Format[] getSampleFormats() {
        // A new one-element array is returned on every call, so changing it never touches the
        // stored format.
        return new Format[] {format};
    }
}
