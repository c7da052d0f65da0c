/*
 * Declares the stream access an extractor relies on: a read position, a separate peek position,
 * and calls that read, skip or peek bytes. Every call that moves through the stream may throw
 * IOException or InterruptedException. Several calls come in pairs: one returns void, and the
 * other takes an allowEndOfInput flag and returns a boolean.
 */
package unnamed;

import java.io.IOException;

/**
 * Input that an extractor can read, skip and peek.
 */
public interface ExtractorInput {

  /**
   * Returns the current read position in the stream.
   */
  long getPosition();

  /**
   * Returns the length of the stream in bytes.
   */
  long getLength();

  int read(byte[] target, int offset, int length) throws IOException, InterruptedException;

  boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException, InterruptedException;

  void readFully(byte[] target, int offset, int length)
      throws IOException, InterruptedException;

  void peekFully(byte[] target, int offset, int length)
      throws IOException, InterruptedException;

  boolean skipFully(int length, boolean allowEndOfInput)
      throws IOException, InterruptedException;

  void advancePeekPosition(int length)
      throws IOException, InterruptedException;

  void skipFully(int length) throws IOException, InterruptedException;

  int skip(int length) throws IOException, InterruptedException;

  /**
   * Boolean overload of the void advancePeekPosition above. readFully, peekFully and skipFully are
   * paired the same way.
   */
  boolean advancePeekPosition(int length, boolean allowEndOfInput)
      throws IOException, InterruptedException;

  boolean peekFully(
          byte[] target, int offset, int length, boolean allowEndOfInput)
          throws IOException, InterruptedException;

  void resetPeekPosition();

  long getPeekPosition();

  <E extends Throwable> void setRetryPosition(long position, E throwable);
}
