/*
 * Both constructors ignore their arguments, and decode returns null for any input. The constants
 * hold the tag marker and the 10-byte header length.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

/** Decodes ID3 tags. */
public final class Id3Decoder {

    public interface MatchCheck {
        boolean matches(int majorVersion, int id0, int id1, int id2, int id3);
    }

    public static final int ID3_TAG = 0x494433; // "ID3"
    public static final int ID3_IDENTIFIER = ID3_TAG;
    public static final int ID3_HEADER_LENGTH = 10;

    public Id3Decoder() {
    }

    public Id3Decoder(MatchCheck frameMatcher) {
    }

    public Metadata decode(byte[] data, int size) {
        // The ID3 frame syntax is not part of this app, so no tag yields metadata.
        return null;
    }
}
