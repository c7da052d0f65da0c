/*
 * Value type for a span of a URL, given as a position and a length. A length of -1 is treated as
 * open-ended. merge joins two spans only when they resolve to the same URI and touch end to start.
 */
package unnamed;

import android.net.Uri;

import java.net.URI;

/** A byte range of a URL, which is resolved against a base URI; a null url is the base itself. */
public final class ChunkSource {

    public final long position;
    public final long length;
    private final String url;

    public ChunkSource(String url, long position, long length) {
        this.url = url;
        this.position = position;
        this.length = length;
    }

    public Uri resolveUri(String baseUri) {
        // A relative url is resolved against baseUri by java.net.URI rules, then turned into an
        // android Uri.
        return Uri.parse(url == null ? baseUri : URI.create(baseUri).resolve(url).toString());
    }

    // One range covering both when they are adjacent ranges of the same URI, else null.
    public ChunkSource merge(ChunkSource other, String baseUri) {
        if (other == null || !resolveUri(baseUri).equals(other.resolveUri(baseUri))) {
            return null;
        }
        // Example: this at 0 with length 100 and other at 100 with length 50 give a span at 0 with
        // length 150. If other's length is -1, the result is open-ended too.
        if (length != -1 && position + length == other.position) {
            return new ChunkSource(url, position, other.length == -1 ? -1 : length + other.length);
        }
        // The reverse case swaps roles. With other at 100 with length 100 and this at 200, the
        // result is other.merge(this), a span starting at 100. Overlapping spans, or spans with a
        // gap, return null.
        return other.length != -1 && other.position + other.length == position
                ? other.merge(this, baseUri) : null;
    }
}
