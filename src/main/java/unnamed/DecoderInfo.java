package unnamed;

/** Describes a decoder. */
public final class DecoderInfo {
}
