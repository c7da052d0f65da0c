/*
 * Declares the fields of an AC-3 sync frame header. parseSyncFrameInfo never fills them and
 * returns null for every input, so callers always get null back.
 */
package unnamed;

/** AC-3 sync frame header parsing. */
public final class Ac3Util {

    public static final class SyncFrameInfo {
        public String mimeType;
        public int channelCount;
        public int sampleRate;
        public int frameSize;
        public int sampleCount;
    }

    public static SyncFrameInfo parseSyncFrameInfo(ParsableBitArray data) {
        // The AC-3 bit stream syntax is not part of this app, so no header is parsed.
        return null;
    }
}
