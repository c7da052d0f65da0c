/*
 * Maps a track id and type to the TrackOutput that an extractor writes into.
 */
package unnamed;

/** Gives an extractor the output of each track it finds. */
public interface ExtractorOutput {

    TrackOutput track(int id, int type);
}
