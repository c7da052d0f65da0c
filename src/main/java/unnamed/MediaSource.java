/*
 * Declares only the nested period identifier type.
 */
package unnamed;

/** A source of media, split into periods. */
public interface MediaSource {

    final class MediaPeriodId {
        /**
         * Public and mutable, and 0 until assigned.
         */
        public int periodIndex;
    }
}
