/*
 * Parses a container: call init once with the output, then call read while it returns
 * RESULT_CONTINUE, until it returns RESULT_END_OF_INPUT.
 */
package unnamed;

import java.io.IOException;

/** Reads a container format from an input and passes its tracks to an output. */
public interface Extractor {

    int RESULT_CONTINUE = 0;
    int RESULT_END_OF_INPUT = -1;

    void init(ExtractorOutput output);

    // seekPosition, when given, receives a position the caller should seek to before the next read.
    int read(ExtractorInput input, long[] seekPosition) throws IOException, InterruptedException;
}
