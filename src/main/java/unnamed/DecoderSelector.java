/*
 * Chooses a DecoderInfo for a MIME type, possibly requiring a secure decoder; a lookup may throw
 * DecoderQueryException.
 */
package unnamed;

/** Picks the decoder for a MIME type, and the passthrough decoder. */
public interface DecoderSelector {

    DecoderInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder)
            throws DecoderUtil.DecoderQueryException;

    DecoderInfo getPassthroughDecoderInfo();
}
