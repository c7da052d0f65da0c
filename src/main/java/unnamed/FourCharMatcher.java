/*
 * Matches the four-character ID C, O, M, M; for version 2, any ID that starts with C, O, M
 * matches.
 */
package unnamed;

public final class FourCharMatcher implements Id3Decoder.MatchCheck {

  @Override
  public boolean matches(int version, int id0, int id1, int id2, int id3) {
    return id0 == 'C' && id1 == 'O' && id2 == 'M' && (id3 == 'M' || version == 2);
  }

}
