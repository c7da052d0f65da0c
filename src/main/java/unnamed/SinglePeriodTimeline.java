/*
 * Its constructor ignores every argument, and the class keeps no state.
 */
package unnamed;

/** A timeline of one period with one window. */
public final class SinglePeriodTimeline implements Timeline {

    public SinglePeriodTimeline(long durationUs, boolean isSeekable, boolean isDynamic, Object tag) {
    }
}
