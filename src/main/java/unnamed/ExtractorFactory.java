/*
 * Given the previous extractor, the chunk's URI and format, its caption formats, DRM data and
 * timestamp adjuster, returns the extractor to use and whether it has ID3 metadata.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.List;

/** Creates, or reuses, the extractor for a chunk; the Boolean says whether it has ID3 metadata. */
public interface ExtractorFactory {

    Pair<Extractor, Boolean> createExtractor(Extractor previousExtractor, Uri uri, Format format,
            List<Format> muxedCaptionFormats, DrmInitData drmInitData,
            TimestampAdjuster timestampAdjuster);
}
