/*
 * createTracks registers output tracks. After that, each packet is bracketed by packetStarted and
 * packetFinished, with its bytes fed through consume.
 */
package unnamed;

/** Reads the payload of a stream's packets into a track. */
public interface StreamReader {

    void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator.TrackIdentifier idGenerator);

    void packetStarted(long timeUs, boolean dataAligned);

    void seek();

    void consume(ParsableByteArray data);

    void packetFinished();
}
