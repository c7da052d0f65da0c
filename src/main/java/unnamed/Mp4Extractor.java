/*
 * A SampleExtractor whose every read ends the input at once.
 */
package unnamed;

/** Extractor for MP4 files; the container parsing is not part of this app, so it reads nothing. */
public final class Mp4Extractor implements SampleExtractor {

    @Override
    public void init(ExtractorOutput output) {
    }

    /**
     * Returns end of input on every call. It neither reads input nor writes seekPosition.
     */
    @Override
    public int read(ExtractorInput input, long[] seekPosition) {
        return RESULT_END_OF_INPUT;
    }
}
