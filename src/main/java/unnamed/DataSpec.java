/*
 * An immutable description of one read; subrange derives a later region of the same URI and key.
 */
package unnamed;

import android.net.Uri;

/** A region of data to read: a URI, a start position, a length (-1 for unknown) and a cache key. */
public final class DataSpec {

    public final Uri uri;
    public final long position;
    public final long length;
    public final String key;

    public DataSpec(Uri uri) {
        this(uri, 0, -1, null);
    }

    public DataSpec(Uri uri, long position, long length, String key) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.key = key;
    }

    public boolean isFlagSet(int flag) {
        // No constructor takes flags, so none is ever set.
        return false;
    }

    public DataSpec subrange(long offset) {
        // Example: position 100, length 50 and offset 20 give position 120, length 30; an unknown
        // length of -1 stays -1.
        return new DataSpec(uri, position + offset, length == -1 ? -1 : length - offset, key);
    }
}
