/*
 * Reads big-endian integers from a byte array through a cursor, and resizes or refills the array
 * through the limit. Each read starts at position and advances it by the bytes it consumes.
 * Nothing checks position against limit, so callers consult bytesLeft first. A read past the end
 * of data throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.util.Arrays;

/** A byte array with a read position and a limit, read as big-endian values. */
public final class ParsableByteArray {

    public byte[] data;
    private int position;
    private int limit;

    public ParsableByteArray() {
        data = new byte[0];
    }

    public ParsableByteArray(int limit) {
        this(new byte[limit]);
    }

    public ParsableByteArray(byte[] data) {
        this.data = data;
        limit = data.length;
    }

    // Sets the position to 0 and the limit to the given value, replacing data if it is too small.
    public void reset(int limit) {
        // Unlike setLimit, a too-small array is replaced by a zeroed one, so the old contents are
        // dropped before refilling.
        if (data.length < limit) {
            data = new byte[limit];
        }
        position = 0;
        this.limit = limit;
    }

    // Adds the bytes after the current limit, growing data as needed.
    public void append(byte[] bytes, int length) {
        // The limit grows first so that data is large enough, and the copy then starts at the old
        // limit. For example, limit 4 plus 3 bytes gives limit 7, with the new bytes at 4 to 6.
        setLimit(limit + length);
        System.arraycopy(bytes, 0, data, limit - length, length);
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int limit() {
        return limit;
    }

    // Growing data as needed.
    public void setLimit(int limit) {
        if (data.length < limit) {
            data = Arrays.copyOf(data, limit);
        }
        this.limit = limit;
    }

    public int capacity() {
        return data.length;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Java evaluates the left read first, so the first byte becomes the high byte: 0x01 0x02
        // gives 258.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return (readUnsignedShort() << 8) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    public long readLong() {
        // The low half is masked so that its sign extension cannot set the high 32 bits.
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    // Four bytes of which only the low 7 bits count, as in ID3 tag sizes.
    public int readSynchSafeInt() {
        // Each byte shifts in seven bit positions: 0x00 0x00 0x02 0x01 gives (2 << 7) | 1 = 257.
        return (readUnsignedByte() << 21) | (readUnsignedByte() << 14) | (readUnsignedByte() << 7)
                | readUnsignedByte();
    }
}
