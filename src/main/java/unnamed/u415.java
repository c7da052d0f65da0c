package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Builds an ExoPlayer Metadata object from a metadata input.
 */
public interface u415
{
    Metadata ਫ(final MetadataInput input);
}
