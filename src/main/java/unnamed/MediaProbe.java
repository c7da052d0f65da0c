/*
 * A static probe whose result never depends on its arguments.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

/** Probes media files; the extractors read no container here, so there is nothing to report. */
public final class MediaProbe {

    /**
     * Always returns null, so callers must handle a null result.
     */
    public static DefaultMediaInfo probe(DataSource dataSource, Extractor extractor, Uri uri)
            throws IOException {
        return null;
    }
}
