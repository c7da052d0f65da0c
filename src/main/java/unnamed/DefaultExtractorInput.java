/*
 * Wraps a DataSource as an ExtractorInput that can both read and peek ahead. Every byte fetched
 * from the source goes into peekBuffer, peekLength counts them, and peekPosition marks how far
 * peeking has advanced within them. Reads and skips take bytes from the front of the buffer, while
 * peeks only move peekPosition, so peeked bytes are returned again by the next read.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/** An ExtractorInput over a DataSource; bytes read ahead for peeking are kept until consumed. */
public final class DefaultExtractorInput implements ExtractorInput {

    private final DataSource dataSource;
    private final long length;
    /**
     * The absolute offset of peekBuffer[0]; getPeekPosition adds peekPosition to it.
     */
    private long position;
    // Bytes from position on that were read from the source but not consumed yet.
    private byte[] peekBuffer = new byte[0];
    /**
     * The number of valid bytes in peekBuffer, never below peekPosition.
     */
    private int peekLength;
    private int peekPosition;

    public DefaultExtractorInput(DataSource dataSource, long position, long length) {
        this.dataSource = dataSource;
        this.position = position;
        this.length = length;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        // At the end of input this returns -1 instead of throwing, even when length is 0.
        if (!fill(1, true)) {
            return -1;
        }
        // Returns only what is buffered, so reads can be short. With nothing buffered, fill asks
        // the source for just one byte, so such a read returns one byte.
        int count = Math.min(length, peekLength);
        System.arraycopy(peekBuffer, 0, target, offset, count);
        consume(count);
        return count;
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        // All length bytes are buffered before any is copied, so on false nothing is consumed and
        // position is unchanged.
        if (!fill(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, 0, target, offset, length);
        consume(length);
        return true;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws IOException {
        readFully(target, offset, length, false);
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        peekFully(target, offset, length, false);
    }

    @Override
    public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        if (!fill(length, allowEndOfInput)) {
            return false;
        }
        consume(length);
        return true;
    }

    @Override
    public void advancePeekPosition(int length) throws IOException {
        advancePeekPosition(length, false);
    }

    @Override
    public void skipFully(int length) throws IOException {
        skipFully(length, false);
    }

    @Override
    public int skip(int length) throws IOException {
        if (!fill(1, true)) {
            return -1;
        }
        int count = Math.min(length, peekLength);
        consume(count);
        return count;
    }

    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        // The target counts from the buffer start: peekPosition 4 plus length 6 needs 10 bytes
        // buffered.
        if (!fill(peekPosition + length, allowEndOfInput)) {
            return false;
        }
        peekPosition += length;
        return true;
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        // After the advance the peeked bytes end at peekPosition, so they start at peekPosition -
        // length.
        System.arraycopy(peekBuffer, peekPosition - length, target, offset, length);
        return true;
    }

    @Override
    public void resetPeekPosition() {
        peekPosition = 0;
    }

    @Override
    public long getPeekPosition() {
        return position + peekPosition;
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long position, E throwable) {
        // The source cannot be reopened from here, so a retry has to start over.
        throw new IllegalStateException("Retry from position " + position, throwable);
    }

    // Reads until count unconsumed bytes are buffered. At the end of the input this returns false
    // if allowed, and otherwise throws EOFException.
    private boolean fill(int count, boolean allowEndOfInput) throws IOException {
        // The buffer grows to exactly count and never shrinks.
        if (peekBuffer.length < count) {
            peekBuffer = Arrays.copyOf(peekBuffer, count);
        }
        while (peekLength < count) {
            // Asks only for the missing bytes. With 3 buffered and count 8, a call reads at most
            // 5, and the loop repeats until 8 are held.
            int read = dataSource.read(peekBuffer, peekLength, count - peekLength);
            if (read == -1) {
                if (allowEndOfInput) {
                    return false;
                }
                throw new EOFException();
            }
            peekLength += read;
        }
        return true;
    }

    private void consume(int count) {
        // Shifts the unconsumed tail to the front, so peekBuffer[0] is again the byte at position.
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength - count);
        peekLength -= count;
        // Keeps peeking relative to position: peekPosition 8 becomes 3 after consuming 5, and
        // consuming past it resets it to 0.
        peekPosition = Math.max(0, peekPosition - count);
        position += count;
    }
}
