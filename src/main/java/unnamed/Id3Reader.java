/*
 * Reads consecutive ID3 tags at the start of an input. Each loop peeks a 10-byte header and stops
 * at end of input or when the identifier does not match; otherwise it takes the tag size from the
 * header's synchsafe length. Only the first tag is decoded into Metadata, and later tags are only
 * peeked past. At the end the peek position is reset and all tag bytes are skipped, so the input
 * is left just after the last tag.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.io.EOFException;
import java.io.IOException;

public final class Id3Reader {

  public final ParsableByteArray buffer;

  public Id3Reader() {
    buffer = new ParsableByteArray(10);
  }

  public @Nullable Metadata parse(ExtractorInput input, @Nullable Id3Decoder.MatchCheck matchCheck)
          throws IOException, InterruptedException {
    Metadata metadata = null;
    int totalFramesSize = 0;
    while (true) {
      // Each tag starts with a 10-byte header.
      try {
        input.peekFully(buffer.data, 0, 10);
      } catch (EOFException e) {
        break;
      }
      buffer.setPosition(0);
      if (buffer.readUnsignedInt24() != Id3Decoder.ID3_IDENTIFIER) {
        break;
      }
      buffer.skipBytes(3); // version (2) + flags (1)
      int framesSize = buffer.readSynchSafeInt();
      // e.g. a framesSize of 257 gives a 267-byte tag, which is added to the total skipped at the
      // end.
      int tagSize = 10 + framesSize;
      if (metadata == null) {
        byte[] frames = new byte[tagSize];
        System.arraycopy(buffer.data, 0, frames, 0, 10);
        input.peekFully(frames, 10, framesSize);
        metadata = new Id3Decoder(matchCheck).decode(frames, tagSize);
      } else {
        input.advancePeekPosition(framesSize);
      }
      totalFramesSize += tagSize;
    }
    // Resetting undoes all peeking, so skipFully consumes exactly the bytes of every tag found.
    input.resetPeekPosition();
    input.skipFully(totalFramesSize);
    return metadata;
  }

}
