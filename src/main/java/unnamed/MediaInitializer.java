package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.io.IOException;
import java.util.List;

/**
 * Helpers for loading formats, DRM data and extractor output of representations.
 */
public final class MediaInitializer {

  /**
   * Loads the data at the given {@link Uri} and parses it.
   *
   * @param dataSource The {@link DataSource} to read data from.
   * @param uri The {@link Uri} to load.
   * @throws IOException If an error occurs reading data from the {@link DataSource}.
   */
  public static DefaultMediaInfo probeFile(DataSource dataSource, Uri uri) throws IOException {
    return MediaProbe.probe(dataSource, new SniffingExtractor(), uri);
  }

  /**
   * Loads the first sample {@link Format} of a given {@link Representation}.
   *
   * @param dataSource The {@link DataSource} to read from.
   * @param trackType The track type of the representation.
   * @param representation The representation from which to load samples.
   * @return The {@link Format}, or null if the representation has no initialization source.
   */
  @Nullable
  public static Format loadFormat(DataSource dataSource, int trackType,
      Representation representation) throws IOException, InterruptedException {
    // The format needs no index, so only the initialization source is loaded.
    ChunkExtractorWrapper extractorWrapper =
        loadChunkExtractor(dataSource, trackType, representation, false);
    return extractorWrapper == null ? null : extractorWrapper.getSampleFormats()[0];
  }

  /**
   * Loads {@link DrmInitData} from the first representation of track type 2, or else of track
   * type 1, of a {@link MediaPlaylist}.
   *
   * @param dataSource The {@link DataSource} to read from.
   * @param mediaPlaylist The media playlist to read from.
   * @return The loaded {@link DrmInitData}, or null if no matching representation exists.
   */
  @Nullable
  public static DrmInitData loadDrmInitData(DataSource dataSource, MediaPlaylist mediaPlaylist)
      throws IOException, InterruptedException {
    // Track type 2 is preferred; type 1 is tried only when no type 2 representation exists.
    int trackType = 2;
    Representation representation = findFirstRepresentation(mediaPlaylist, 2);
    if (representation == null) {
      trackType = 1;
      representation = findFirstRepresentation(mediaPlaylist, 1);
      if (representation == null) {
        // No representation of either track type to read from.
        return null;
      }
    }
    Format manifestFormat = representation.format;
    Format sampleFormat = loadFormat(dataSource, trackType, representation);
    // Without an initialization source the manifest format's DRM data is used; otherwise the
    // sample format is merged with the manifest format first.
    return sampleFormat == null ? manifestFormat.drmInitData
        : sampleFormat.copyWithManifestFormatInfo(manifestFormat).drmInitData;
  }

  /**
   * Loads the initialization and alternate sources of a {@link Representation} and returns the
   * extractor that read them.
   *
   * @param dataSource The {@link DataSource} to read from.
   * @param trackType The track type of the representation.
   * @param representation The representation to load.
   * @return The {@link SampleExtractor}, or null if one of the sources is missing.
   */
  @Nullable
  public static SampleExtractor loadSampleSource(DataSource dataSource, int trackType,
      Representation representation) throws IOException, InterruptedException {
    ChunkExtractorWrapper extractorWrapper =
        loadChunkExtractor(dataSource, trackType, representation, true);
    return extractorWrapper == null ? null : (SampleExtractor) extractorWrapper.getExtractor();
  }

  /**
   * Returns null when the representation has no initialization source, or when loadIndex is set
   * and it has no alternate source. With loadIndex false only the initialization source is read.
   */
  @Nullable
  public static ChunkExtractorWrapper loadChunkExtractor(DataSource dataSource, int trackType,
      Representation representation, boolean loadIndex) throws IOException, InterruptedException {
    ChunkSource primaryChunkSource = representation.getInitSource();
    if (primaryChunkSource == null) {
      return null;
    }

    ChunkExtractorWrapper extractorWrapper =
        createExtractorWrapper(trackType, representation.format);

    ChunkSource secondaryChunkSource = null;
    if (loadIndex) {
      secondaryChunkSource = representation.getAlternateSource();
      if (secondaryChunkSource == null) {
        // Loading both sources was requested but only one is defined.
        return null;
      }
      // When the two sources can be merged they are read in one load. Otherwise the initialization
      // source is read first and the alternate source second, both into the same wrapper.
      ChunkSource mergedChunkSource =
          primaryChunkSource.merge(secondaryChunkSource, representation.indexUri);
      if (mergedChunkSource != null) {
        primaryChunkSource = mergedChunkSource;
      } else {
        runExtractor(dataSource, representation, extractorWrapper, primaryChunkSource);
        primaryChunkSource = secondaryChunkSource;
      }
    }

    runExtractor(dataSource, representation, extractorWrapper, primaryChunkSource);
    return extractorWrapper;
  }

  public static void runExtractor(DataSource dataSource, Representation representation,
      ChunkExtractorWrapper extractorWrapper, ChunkSource chunkSource)
      throws IOException, InterruptedException {
    // The chunk's URI is resolved against the representation's index URI, and its position and
    // length bound the read.
    Uri resolvedUri = chunkSource.resolveUri(representation.indexUri);
    DataSpec dataSpec =
        new DataSpec(resolvedUri, chunkSource.position, chunkSource.length,
            representation.getCacheKey());
    ChunkLoader extractorLoadable = new ChunkLoader(dataSource, dataSpec, representation.format,
        0, null, extractorWrapper);
    extractorLoadable.load();
  }

  public static ChunkExtractorWrapper createExtractorWrapper(int trackType, Format format) {
    Extractor extractor;
    String containerMimeType = format.containerMimeType;
    // Only a container MIME type starting with video/webm or audio/webm selects WebM; a null type
    // or any other value falls back to MP4.
    boolean isWebm = containerMimeType != null
        && (containerMimeType.startsWith("video/webm")
        || containerMimeType.startsWith("audio/webm"));
    if (isWebm) {
      extractor = new WebmExtractor();
    } else {
      extractor = new Mp4Extractor();
    }
    return new ChunkExtractorWrapper(extractor, trackType, format);
  }

  @Nullable
  public static Representation findFirstRepresentation(MediaPlaylist playlist, int type) {
    // Null when the playlist has no group of this type or the group has no representations.
    int index = playlist.indexOfGroup(type);
    if (index == -1) {
      return null;
    }
    List<Representation> representations = playlist.groups.get(index).representations;
    return representations.isEmpty() ? null : representations.get(0);
  }

}
