/*
 * A single-method interface, so it can be implemented with a lambda.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Builds an ExoPlayer Metadata object from a metadata input.
 */
public interface MetadataDecoder
{
    /**
     * Takes one input and returns one Metadata result.
     */
    Metadata decode(final MetadataInput input);
}
