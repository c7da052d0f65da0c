/*
 * Wraps a view of type T and decides whether it counts as visible on screen by combining three
 * conditions: the tracker has focus, the view is enabled, and a view is held. The constructor
 * builds the request, tracker, scheduler and (when enabled) refresher, and registers itself with
 * the tracker so tracker state changes call onStateChanged. attachView and detachView swap the
 * held view, reset the start time and state, then recompute visibility, and setVisible forwards
 * the result to the visibility listener. trackVisible and trackHidden record events only for
 * timestamps later than the last reset.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

/**
 * A base class for ad views that track their visibility on screen by wrapping an
 * existing View.
 * @param <T> The wrapped view type.
 */
public abstract class AdViewBase<T extends View>
        implements AdEventTracker.AdEventListener {

    public final EventQueue eventQueue;
    public final AdRequest config;

    public AdEventTracker tracker;
    public AdScheduler scheduler;
    public TypedViewHolder<T> viewHolder;

    /**
     * Cleared by destroy and set again by resume; it is one of the three inputs to
     * updateVisibility.
     */
    public boolean enabled;
    public AdRefresher refresher;

    /**
     * Cached result of the last updateVisibility, compared against the new result so listeners
     * hear only about changes.
     */
    public boolean visible;
    public VisibilityListener visibilityListener;
    public AdState state;

    /**
     * Stamped by reset; events with a timestamp at or before this value are ignored by
     * trackVisible and trackHidden.
     */
    public double startTime;

    enum AdState {
        AD_STATE_IDLE,
        AD_STATE_VISIBLE,
        AD_STATE_HIDDEN
    }

    public AdViewBase(Context context, String adUnitId, AdConfig config) {
        // getAdFormat and getAdSize are abstract and run here, inside the base constructor, so
        // subclass overrides must not rely on subclass fields, which are not yet initialized.
        this.config = new AdRequest(
                context,
                adUnitId,
                getAdFormat().toString(),
                getAdSize().toString(),
                config);
        this.tracker = new AdEventTracker(this.config);
        this.tracker.setListener(this);
        this.scheduler = new AdScheduler(this.config, tracker);
        this.viewHolder = new TypedViewHolder<T>(null);
        // The refresher exists only when the config is not disabled, so it can stay null and
        // destroy must check it.
        this.enabled = !config.isDisabled();
        if (this.enabled) {
            refresher = new AdRefresher(this, tracker);
        }
        eventQueue = new EventQueue();
        // Runs last so startTime is the construction time and the state starts as idle.
        reset();
    }

    public EventQueue getEventQueue() {
        return eventQueue;
    }

    public abstract AdFormat getAdFormat();

    public abstract AdViewSize getAdSize();

    public void startTracking() {
        scheduler.start(getWebView());
    }

    /**
     * Returns whether this ad view is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the wrapped view held by this ad view.
     */
    public T getView() {
        return viewHolder.get();
    }

    /**
     * Returns whether the ad view is visible on screen.
     */
    public boolean isVisible() {
        return this.visible;
    }

    public void notifyVisible() {
        // Only sends while visible, which is why detachView and destroy call this before
        // visibility is recomputed to false.
        if (isVisible()) {
            tracker.trackEvent(EventLabels.getDefault().toString());
        }
    }

    public void onViewShown() {
        // Intentionally empty stub for subclasses to override.
    }

    public void updateVisibility() {
        // For example, after destroy sets enabled to false, showView is false whatever the focus
        // or held view.
        boolean showView = tracker.hasFocus() && enabled && hasView();
        if (visible != showView) {
            setVisible(showView);
        }
    }

    public void detachView(T adView) {
        if (holdsView(adView)) {
            // Order matters: notifyVisible must run while visible still holds its old value, and
            // the holder is cleared before updateVisibility so hasView is false and visibility
            // drops.
            reset();
            notifyVisible();
            viewHolder.set(null);
            onViewDetached();
            updateVisibility();
        }
    }

    public void onViewDetached() {
        // Intentionally empty stub for subclasses to override.
    }

    public void destroy() {
        notifyVisible();
        if (refresher != null) {
            refresher.cancel();
        }
        tracker.stop();
        scheduler.stop();
        // Disabling before updateVisibility makes visibility drop, so onHidden reaches the
        // listener (if it was visible) before onDestroyed.
        enabled = false;
        updateVisibility();
        if (visibilityListener != null) {
            visibilityListener.onDestroyed(this);
        }
    }

    public void resume() {
        enabled = true;
        updateVisibility();
    }

    private void reset() {
        startTime = WallClock.now();
        state = AdState.AD_STATE_IDLE;
    }

    public AdConfig getConfig() {
        return config.getConfig();
    }

    public VisibilityListener getVisibilityListener() {
        return visibilityListener;
    }

    public VisibilityListener getListener() {
        return visibilityListener;
    }

    public String getAdId() {
        return config.getAdId();
    }

    public RefreshTask getRefresher() {
        return refresher;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public AdEventTracker getTracker() {
        return tracker;
    }

    public abstract WebView getWebView();

    public boolean hasView() {
        return viewHolder.hasValue();
    }

    /**
     * Sets the ad view into this wrapper.
     */
    public void attachView(T adView) {
        // Re-attaching the held view does nothing; attaching a different view replaces the old one
        // without calling onViewDetached.
        if (!holdsView(adView)) {
            reset();
            viewHolder.set(adView);
            onViewAttached();
            updateVisibility();
        }
    }

    public void onViewAttached() {
        // Intentionally empty stub for subclasses to override.
    }

    public boolean holdsView(View adView) {
        return viewHolder.holds(adView);
    }

    @Override
    public void onStateChanged() {
        updateVisibility();
    }

    public void trackHidden(String eventLabel, double timestamp) {
        // Tracks at most once per hidden period. With startTime 100, timestamps 150 then 160 track
        // only 150; a timestamp of 90 tracks nothing.
        if (timestamp > this.startTime && state != AdState.AD_STATE_HIDDEN) {
            tracker.track(eventLabel);
            state = AdState.AD_STATE_HIDDEN;
        }
    }

    public void trackFocusChange(boolean active) {
        if (isVisible()) {
            // Focus changes are only tracked while the view counts as visible.
            String stateLabel = active ? "active" : "inactive";
            tracker.trackFocus(stateLabel);
        }
    }

    @VisibleForTesting
    public double getStartTime() {
        return startTime;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visibilityListener != null) {
            if (visible) {
                visibilityListener.onVisible(this);
            } else {
                visibilityListener.onHidden(this);
            }
        }
    }

    public void trackVisible(String eventLabel, double timestamp) {
        // Unlike trackHidden there is no repeat guard, so each later timestamp tracks again;
        // setting the state to visible lets the next trackHidden fire.
        if (timestamp > startTime) {
            tracker.track(eventLabel);
            state = AdState.AD_STATE_VISIBLE;
        }
    }

    @VisibleForTesting
    public void setTracker(AdEventTracker tracker) {
        this.tracker = tracker;
    }

    @VisibleForTesting
    public AdState getState() {
        return state;
    }

    @VisibleForTesting
    public void setScheduler(AdScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
