/*
 * Declares the three calls a per-track sink receives from a stream reader; nothing here implements
 * them.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/** Receives one track's format, sample bytes and per-sample metadata. */
public interface TrackOutput {

    void format(Format format);

    void sampleData(ParsableByteArray data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey);
}
