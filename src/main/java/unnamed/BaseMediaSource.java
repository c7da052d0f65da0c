/*
 * Subclasses supply preparation, period creation and release. Listeners are kept as handler and
 * listener pairs in a copy-on-write list, so a listener added during a dispatch does not disturb
 * it; the running loop keeps its earlier snapshot. createEventDispatcher returns a listener that,
 * for each load error it receives, posts onLoadError to every registered listener on that
 * listener's handler.
 */
package unnamed;

import android.os.Handler;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Base of media sources: keeps the event listeners, each called on its own handler. */
public abstract class BaseMediaSource implements MediaSource {

    private final List<Pair<Handler, MediaSourceEventListener>> listeners =
            new CopyOnWriteArrayList<>();

    public abstract void prepareSourceInternal(TransferListener mediaTransferListener,
            boolean isTopLevel);

    public abstract void maybeThrowSourceInfoRefreshError();

    public abstract MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator);

    public abstract void releasePeriod(MediaPeriod mediaPeriod);

    public abstract void releaseSourceInternal();

    public final void addEventListener(Handler handler, MediaSourceEventListener listener) {
        listeners.add(Pair.create(handler, listener));
    }

    protected final void refreshSourceInfo(Timeline timeline, Object manifest) {
        // No source-info listener exists in this app, so there is no one to pass the timeline to.
    }

    // Forwards each event to every listener on its handler, tagged with the given period.
    protected final MediaSourceEventListener createEventDispatcher(MediaSource.MediaPeriodId id) {
        // Every event carries the id given to createEventDispatcher, in place of the periodId it
        // arrives with.
        return (windowIndex, periodId, loadEventInfo, mediaLoadData, error, wasCanceled) -> {
            for (Pair<Handler, MediaSourceEventListener> listener : listeners) {
                // Posting delivers the event later on each listener's own handler, not inside this
                // loop.
                listener.first.post(() -> listener.second.onLoadError(
                        windowIndex, id, loadEventInfo, mediaLoadData, error, wasCanceled));
            }
        };
    }
}
