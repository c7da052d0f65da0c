/*
 * Reads one chunk from start to end. load opens dataSource for dataSpec, wraps it in a
 * DefaultExtractorInput positioned at dataSpec.position, and feeds that to the wrapper's
 * extractor. The source is closed in every case, including when opening or reading throws.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

/** Loads one chunk through the wrapper's extractor. */
public final class ChunkLoader {

    private final DataSource dataSource;
    private final DataSpec dataSpec;
    private final ChunkExtractorWrapper extractorWrapper;

    public ChunkLoader(DataSource dataSource, DataSpec dataSpec, Format trackFormat,
            int trackSelectionReason, Object trackSelectionData,
            ChunkExtractorWrapper extractorWrapper) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.extractorWrapper = extractorWrapper;
    }

    public void load() throws IOException, InterruptedException {
        try {
            ExtractorInput input =
                    new DefaultExtractorInput(dataSource, dataSpec.position, dataSource.open(dataSpec));
            Extractor extractor = extractorWrapper.getExtractor();
            int result = Extractor.RESULT_CONTINUE;
            // The extractor is called repeatedly until it returns something other than
            // RESULT_CONTINUE; that result ends the load.
            while (result == Extractor.RESULT_CONTINUE) {
                result = extractor.read(input, null);
            }
        } finally {
            AndroidVersion.closeQuietly(dataSource);
        }
    }
}
