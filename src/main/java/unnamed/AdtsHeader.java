/*
 * Holds the fields of one audio frame header. populateHeader never fills them and returns false
 * for every header value.
 */
package unnamed;

/** The values of one audio frame header. */
public final class AdtsHeader {

    public String mimeType;
    public int frameSize;
    public int sampleRate;
    public int channelCount;
    public int samplesPerFrame;

    public static boolean populateHeader(int headerData, AdtsHeader header) {
        // The header syntax is not part of this app, so no header is accepted.
        return false;
    }
}
