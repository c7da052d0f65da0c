/*
 * The constructor ignores its name argument; each subclass supplies decode.
 */
package unnamed;

/** Base of subtitle decoders that turn one sample's bytes into a timeline of cues. */
public abstract class SimpleSubtitleDecoder {

    public SimpleSubtitleDecoder(String name) {
    }

    public abstract EventTimeline decode(byte[] data, int size, boolean reset);
}
