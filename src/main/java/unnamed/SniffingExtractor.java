/*
 * Extractor whose init keeps nothing and whose read ends at once.
 */
package unnamed;

/** Extractor that sniffs the container format; this app has none to pick, so it reads nothing. */
public final class SniffingExtractor implements Extractor {

    @Override
    public void init(ExtractorOutput output) {
    }

    @Override
    public int read(ExtractorInput input, long[] seekPosition) {
        // Every call reports end of input without touching input or seekPosition.
        return RESULT_END_OF_INPUT;
    }
}
