/*
 * Only VariantInfo is present, holding one mutable ExoPlayer Format.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/** An HLS master playlist. */
public final class HlsMasterPlaylist {

    public static final class VariantInfo {
        public Format format;
    }
}
