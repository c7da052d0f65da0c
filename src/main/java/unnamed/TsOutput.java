/*
 * Adds per-chunk setup and a microsecond sample time offset to ExtractorOutput.
 */
package unnamed;

/** The extractor output of an HLS media chunk. */
public interface TsOutput extends ExtractorOutput {

    void init(int chunkUid, boolean shouldSpliceIn, boolean reusingExtractor);

    void setSampleOffsetUs(long sampleOffsetUs);
}
