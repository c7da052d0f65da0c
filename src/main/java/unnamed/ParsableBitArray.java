/*
 * Keeps the byte array it is given together with a current bit position.
 */
package unnamed;

/** A byte array read bit by bit from a position. */
public final class ParsableBitArray {

    public final byte[] data;
    /**
     * Starts at 0 until setPosition is called.
     */
    private int bitPosition;

    public ParsableBitArray(byte[] data) {
        this.data = data;
    }

    /**
     * Stores the value as given.
     */
    public void setPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }
}
