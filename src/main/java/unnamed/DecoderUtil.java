/*
 * Every lookup returns null, so callers must handle a missing decoder; DecoderQueryException is
 * declared but never thrown here.
 */
package unnamed;

/** Looks up decoders; this app plays no media, so none is known and both lookups return null. */
public final class DecoderUtil {

    public static final class DecoderQueryException extends Exception {
    }

    public static DecoderInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder)
            throws DecoderQueryException {
        return null;
    }

    public static DecoderInfo getPassthroughDecoderInfo() {
        return null;
    }
}
