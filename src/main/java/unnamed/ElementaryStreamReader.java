/*
 * Reads one stream: createTracks sets up its outputs, consume takes its data, and reset,
 * onTimeSeek and finish handle seeks and the end.
 */
package unnamed;

/** Reads one elementary stream of a transport stream into a track. */
public interface ElementaryStreamReader {

    void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator.TrackIdentifier idGenerator);

    void reset();

    void onTimeSeek(long timeUs, boolean dataAligned);

    void consume(ParsableByteArray data);

    void finish();
}
