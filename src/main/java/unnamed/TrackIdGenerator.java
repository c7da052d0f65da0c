/*
 * Hands out consecutive integer track ids through a nested counter, giving the same number as an
 * int, a string id and a format id.
 */
package unnamed;

/** Track ids for the stream readers. */
public final class TrackIdGenerator {

    // Numbers the tracks of a stream 0, 1, 2, ...; generateNewId must be called before the getters.
    public static final class TrackIdentifier {

        /**
         * Starts at -1, so the first generateNewId gives 0. Before that call the getters return -1
         * or "-1".
         */
        private int trackId = -1;

        public void generateNewId() {
            trackId++;
        }

        public int getTrackId() {
            return trackId;
        }

        public String getId() {
            return String.valueOf(trackId);
        }

        public String getFormatId() {
            // Same string as getId, for example "2" after three generateNewId calls.
            return getId();
        }
    }
}
