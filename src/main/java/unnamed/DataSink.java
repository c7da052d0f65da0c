/*
 * Receives the bytes of one DataSpec: open with the spec, write any number of buffer slices, then
 * close.
 */
package unnamed;

import java.io.IOException;

/** A sink that the data of one DataSpec is written to between open and close. */
public interface DataSink {

    void open(DataSpec dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
