/*
 * startFile returns a File for a key, position and maxLength, and commitFile takes a File back.
 * Both report failure as CacheException, which wraps an IOException cause.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/** A cache of files holding spans of keyed data. */
public interface Cache {

    File startFile(String key, long position, long maxLength) throws CacheException;

    void commitFile(File file) throws CacheException;

    class CacheException extends IOException {
        public CacheException(IOException cause) {
            super(cause);
        }
    }
}
