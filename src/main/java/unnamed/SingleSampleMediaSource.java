package unnamed;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

/**
 * Media source that exposes the data at a {@link Uri} as a single sample in a single period.
 */
public final class SingleSampleMediaSource extends BaseMediaSource {

  /**
   * Listener of {@link SingleSampleMediaSource} load errors.
   */
  @Deprecated
  public interface ErrorListener {

    /**
     * Called when an error occurs loading media data.
     *
     * @param sourceId The id of the reporting {@link SingleSampleMediaSource}.
     * @param e The cause of the failure.
     */
    void onLoadError(int sourceId, IOException e);
  }

  /** Builder for {@link SingleSampleMediaSource}s. */
  public static final class Builder {

    public final DataSource.DataSourceFactory dataSourceFactory;

    public int minLoadableRetryCount;
    public boolean treatAsLive;
    public @Nullable Object tag;
    public boolean built;

    /**
     * Creates a new builder for {@link SingleSampleMediaSource}s.
     *
     * @param dataSourceFactory The data source factory passed to the built sources.
     */
    public Builder(DataSource.DataSourceFactory dataSourceFactory) {
      // A null factory fails here rather than when a source is built. The retry count starts at
      // the default of 3.
      this.dataSourceFactory = Assertions.checkNotNull(dataSourceFactory);
      minLoadableRetryCount = DEFAULT_MIN_LOADABLE_RETRY_COUNT;
    }

    /**
     * Sets the tag passed to the timeline of the built source.
     *
     * @param tag A tag for the media source.
     * @return This builder, for convenience.
     */
    public Builder setTag(Object tag) {
      // Every setter fails its state check once createMediaSource has been called, since built is
      // never reset.
      Assertions.checkState(!built);
      this.tag = tag;
      return this;
    }

    /**
     * Sets the minimum loadable retry count.
     *
     * @param minLoadableRetryCount The minimum loadable retry count.
     * @return This builder, for convenience.
     */
    public Builder setMinLoadableRetryCount(int minLoadableRetryCount) {
      Assertions.checkState(!built);
      this.minLoadableRetryCount = minLoadableRetryCount;
      return this;
    }

    /**
     * Sets whether the source should be treated as a live stream. By default, the source is not
     * treated as live.
     *
     * @param treatAsLive Whether the source should be treated as live.
     * @return This builder, for convenience.
     */
    public Builder setTreatAsLive(boolean treatAsLive) {
      Assertions.checkState(!built);
      this.treatAsLive = treatAsLive;
      return this;
    }

    /**
     * Returns a new {@link SingleSampleMediaSource} using the current parameters.
     *
     * @param sampleUri The {@link Uri} of the media sample.
     * @param format The {@link Format} of the media sample.
     * @param durationUs The duration of the media sample in microseconds.
     * @return The newly built {@link SingleSampleMediaSource}.
     */
    public SingleSampleMediaSource createMediaSource(
        Uri sampleUri, Format format, long durationUs) {
      // Marks the builder as used. Further createMediaSource calls still work with the same
      // parameters, but the setters no longer do.
      built = true;
      return new SingleSampleMediaSource(
          sampleUri, dataSourceFactory, format, durationUs, minLoadableRetryCount, treatAsLive, tag);
    }

    /**
     * Returns a new {@link SingleSampleMediaSource} using the current parameters and registers
     * the given listener on it when both handler and listener are non-null.
     *
     * @param sampleUri The {@link Uri} of the media sample.
     * @param format The {@link Format} of the media sample.
     * @param durationUs The duration of the media sample in microseconds.
     * @param eventHandler A handler for events.
     * @param eventListener A listener of events.
     * @return The newly built {@link SingleSampleMediaSource}.
     */
    @Deprecated
    public SingleSampleMediaSource createMediaSource(
        Uri sampleUri,
        Format format,
        long durationUs,
        @Nullable Handler eventHandler,
        @Nullable MediaSourceEventListener eventListener) {
      SingleSampleMediaSource mediaSource = createMediaSource(sampleUri, format, durationUs);
      // The listener is registered only when both handler and listener are given; otherwise the
      // source gets no listener from here.
      if (eventHandler != null && eventListener != null) {
        mediaSource.addEventListener(eventHandler, eventListener);
      }
      return mediaSource;
    }
  }

  /**
   * The default minimum loadable retry count.
   */
  public static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT = 3;

  public final DataSpec dataSpec;
  public final DataSource.DataSourceFactory dataSourceFactory;
  public final Format format;
  public final long durationUs;
  public final int minLoadableRetryCount;
  public final boolean treatAsLive;
  public final Timeline timeline;

  /**
   * @param sampleUri The {@link Uri} of the media sample.
   * @param dataSourceFactory The factory passed to the created periods.
   * @param format The {@link Format} of the media sample.
   * @param durationUs The duration of the media sample in microseconds.
   */
  @Deprecated
  public SingleSampleMediaSource(
      Uri sampleUri, DataSource.DataSourceFactory dataSourceFactory, Format format, long durationUs) {
    // Same as passing DEFAULT_MIN_LOADABLE_RETRY_COUNT, which is 3.
    this(sampleUri, dataSourceFactory, format, durationUs, DEFAULT_MIN_LOADABLE_RETRY_COUNT);
  }

  /**
   * @param sampleUri The {@link Uri} of the media sample.
   * @param dataSourceFactory The factory passed to the created periods.
   * @param format The {@link Format} of the media sample.
   * @param durationUs The duration of the media sample in microseconds.
   * @param minLoadableRetryCount The minimum loadable retry count.
   */
  @Deprecated
  public SingleSampleMediaSource(Uri sampleUri, DataSource.DataSourceFactory dataSourceFactory, Format format,
      long durationUs, int minLoadableRetryCount) {
    // Not treated as live, and with no tag.
    this(sampleUri, dataSourceFactory, format, durationUs, minLoadableRetryCount, false, null);
  }

  @Deprecated
  public SingleSampleMediaSource(
      Uri sampleUri,
      DataSource.DataSourceFactory dataSourceFactory,
      Format format,
      long durationUs,
      int minLoadableRetryCount,
      Handler eventHandler,
      ErrorListener eventListener,
      int eventSourceId,
      boolean treatAsLive) {
    this(
        sampleUri,
        dataSourceFactory,
        format,
        durationUs,
        minLoadableRetryCount,
        treatAsLive,
        /* tag= */ null);
    // The deprecated listener is attached only when both it and the handler are non-null, wrapped
    // so it receives eventSourceId.
    if (eventHandler != null && eventListener != null) {
      addEventListener(eventHandler, new ErrorForwarder(eventListener, eventSourceId));
    }
  }

  public SingleSampleMediaSource(
      Uri uri,
      DataSource.DataSourceFactory dataSourceFactory,
      Format format,
      long durationUs,
      int minLoadableRetryCount,
      boolean treatAsLive,
      @Nullable Object tag) {
    this.dataSourceFactory = dataSourceFactory;
    this.format = format;
    this.durationUs = durationUs;
    this.minLoadableRetryCount = minLoadableRetryCount;
    this.treatAsLive = treatAsLive;
    // One DataSpec and one timeline are built here and shared by every period and every
    // preparation.
    dataSpec = new DataSpec(uri);
    timeline = new SinglePeriodTimeline(durationUs, true, false, tag);
  }

  @Override
  public void prepareSourceInternal(TransferListener mediaTransferListener, boolean isTopLevel) {
    // The timeline is fixed at construction, so it is published at once with no manifest.
    refreshSourceInfo(timeline, null);
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() {
    // Do nothing.
  }

  @Override
  public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator) {
    // This source has a single period, so any other period index fails the argument check.
    Assertions.checkArgument(id.periodIndex == 0);
    return new SampleMediaPeriod(dataSpec,
        dataSourceFactory, format, durationUs, minLoadableRetryCount,
        createEventDispatcher(id), treatAsLive);
  }

  /**
   * Assumes the period came from createPeriod; any other MediaPeriod type fails the cast.
   */
  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    ((SampleMediaPeriod) mediaPeriod).release();
  }

  @Override
  public void releaseSourceInternal() {
    // Do nothing.
  }

  /**
   * Forwards load errors to a deprecated {@link ErrorListener}.
   */
  private static final class ErrorForwarder extends EventListenerAdapter {

    public final ErrorListener listener;
    public final int eventSourceId;

    public ErrorForwarder(ErrorListener listener, int eventSourceId) {
      // A null listener fails here, at construction.
      Assertions.checkNotNull(listener);
      this.listener = listener;
      this.eventSourceId = eventSourceId;
    }

    @Override
    public void onLoadError(
        int windowIndex,
        @Nullable MediaSource.MediaPeriodId mediaPeriodId,
        MediaSourceEventListener.LoadEventInfo loadEventInfo,
        MediaSourceEventListener.MediaLoadData mediaLoadData,
        IOException error,
        boolean wasCanceled) {
      // Only the source id and the error reach the deprecated listener; the window, period, load
      // details and wasCanceled are dropped.
      listener.onLoadError(eventSourceId, error);
    }
  }
}
