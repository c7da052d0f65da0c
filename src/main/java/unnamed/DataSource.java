/*
 * Bytes are read only between open and close, and getUri names what was opened. DataSourceFactory
 * makes fresh sources.
 */
package unnamed;

import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;

/** A source of bytes that is opened on a DataSpec, read, and closed. */
public interface DataSource extends Closeable {

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    interface DataSourceFactory {
        DataSource createDataSource();
    }
}
