/*
 * A listener with a single callback for failed loads.
 */
package unnamed;

import java.io.IOException;

/** Receives the load errors of a media source. */
public interface MediaSourceEventListener {

    /**
     * wasCanceled tells a cancelled load apart from a failed one. The error is passed either way.
     */
    void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error,
            boolean wasCanceled);

    /**
     * Declares no members, so it carries no load details.
     */
    final class LoadEventInfo {
    }

    final class MediaLoadData {
    }
}
