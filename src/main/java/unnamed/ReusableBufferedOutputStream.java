/*
 * Swaps the protected out field so one buffer can be reused.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

/** A BufferedOutputStream whose buffer can be reused for another underlying stream. */
public final class ReusableBufferedOutputStream extends BufferedOutputStream {

    public ReusableBufferedOutputStream(OutputStream out, int size) {
        super(out, size);
    }

    public void reset(OutputStream out) {
        // Buffered bytes are not flushed here; flush first, or they go to the new stream.
        this.out = out;
    }
}
