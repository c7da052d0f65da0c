package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

/**
 * Parses a continuous ac3 byte stream and extracts individual frames.
 */
public final class Ac3Reader implements ElementaryStreamReader {

    /**
     * The size of the frame header.
     */
    public static final int HEADER_SIZE = 128;

    /**
     * Parser states, in order: scan for the syncword, fill the header buffer, then copy the rest
     * of the frame.
     */
    public static final int STATE_FINDING_SYNC = 0;
    public static final int STATE_READING_HEADER = 1;
    public static final int STATE_READING_SAMPLE = 2;

    public final String language;
    public final ParsableBitArray headerScratchBits;
    public final ParsableByteArray headerScratchBytes;

    public int state;
    public int bytesRead;

    // Used to find the header.
    public boolean foundSyncword;

    // Output track and values parsed from the sync frame header.
    public TrackOutput trackOutput;
    public long sampleDurationUs;
    public Format format;
    public int sampleSize;

    // Timestamp of the next sample.
    public long timeUs;

    public String trackId;

    public Ac3Reader() {
        this(null);
    }

    /**
     * @param language The language of the samples in the track.
     */
    public Ac3Reader(String language) {
        // Both scratch views share one 128-byte array, so bytes read through headerScratchBytes
        // are parsed through headerScratchBits.
        headerScratchBits = new ParsableBitArray(new byte[128]);
        headerScratchBytes = new ParsableByteArray(headerScratchBits.data);
        state = STATE_FINDING_SYNC;
        this.language = language;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator.TrackIdentifier idGenerator) {
        idGenerator.generateNewId();
        trackId = idGenerator.getFormatId();
        trackOutput = extractorOutput.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void reset() {
        // Only the parse position is cleared; format and timeUs survive a reset.
        state = STATE_FINDING_SYNC;
        bytesRead = 0;
        foundSyncword = false;
    }

    @Override
    public void onTimeSeek(long l, boolean z) {
        // Sets the timestamp given to the next completed sample.
        timeUs = l;
    }

    @Override
    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    if (skipToSyncword(data)) {
                        state = STATE_READING_HEADER;

                        // ac3 syncword
                        headerScratchBytes.data[0] = 0x0B; // 0000 1011
                        headerScratchBytes.data[1] = 0x77; // 0111 0111

                        // skipToSyncword consumed the two syncword bytes, so they are put back and
                        // counted before the rest of the header is read.
                        bytesRead = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    if (readBytes(data, headerScratchBytes.data, HEADER_SIZE)) {
                        parseHeader();

                        headerScratchBytes.setPosition(0);
                        // The header is also part of the sample, so it is output before the
                        // remaining frame bytes.
                        trackOutput.sampleData(headerScratchBytes, HEADER_SIZE);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // bytesRead already counts the HEADER_SIZE header bytes, so only the rest of
                    // the frame is copied here.
                    int readLength = Math.min(data.bytesLeft(), sampleSize - bytesRead);
                    trackOutput.sampleData(data, readLength);
                    bytesRead += readLength;
                    if (bytesRead == sampleSize) {
                        // 1 marks the sample as a key frame.
                        trackOutput.sampleMetadata(timeUs, 1, sampleSize, 0, null);
                        // Each frame moves the timestamp on by one frame duration.
                        timeUs += sampleDurationUs;
                        state = STATE_FINDING_SYNC;
                    }
                    break;
            }
        }
    }

    @Override
    public void finish() {
    }

    /**
     * Continues to read data from buffer until a syncword is found, starting with the given state
     * of {@link #foundSyncword}.
     *
     * @param pesBuffer The data buffer.
     * @return True if a syncword position was found. False if more data is required.
     */
    private boolean skipToSyncword(ParsableByteArray pesBuffer) {
        // foundSyncword persists across calls, so 0x0B ending one buffer still pairs with 0x77
        // starting the next.
        while (true) {
            if (pesBuffer.bytesLeft() <= 0) {
                return false;
            }

            // search for the initial syncword
            if (!foundSyncword) {
                int nextByte = pesBuffer.readUnsignedByte();
                foundSyncword = nextByte == 0x0B;
                continue;
            }

            // search for the 16-bit syncword
            int nextByte = pesBuffer.readUnsignedByte();
            if (nextByte == 0x77) {
                foundSyncword = false;
                return true;
            }
            // A repeated 0x0B keeps the search armed, so the bytes 0B 0B 77 still match.
            foundSyncword = nextByte == 0x0B;
        }
    }

    private boolean readBytes(ParsableByteArray pesBuffer, byte[] bytes, int required) {
        // Resumes at bytesRead, so a header split across buffers is assembled over several calls;
        // true only once all required bytes are present.
        int toCopy = Math.min(pesBuffer.bytesLeft(), required - bytesRead);
        pesBuffer.readBytes(bytes, bytesRead, toCopy);
        bytesRead += toCopy;
        return bytesRead == required;
    }

    /**
     * Parses the sync frame header.
     */
    private void parseHeader() {
        headerScratchBits.setPosition(0);
        Ac3Util.SyncFrameInfo header = Ac3Util.parseSyncFrameInfo(headerScratchBits);
        // A new format is emitted only on the first frame or when channel count, sample rate or
        // MIME type changes.
        if (format == null
                || header.channelCount != format.channelCount
                || header.sampleRate != format.sampleRate
                || header.mimeType != format.sampleMimeType) {
            format = Format.createAudioSampleFormat(trackId, header.mimeType,
                    null, Format.NO_VALUE, Format.NO_VALUE, header.channelCount, header.sampleRate, null, null, 0, language);
            trackOutput.format(format);
        }
        sampleSize = header.frameSize;
        // Multiplying first keeps precision; 1536 samples at a rate of 48000 give 1000000 * 1536 /
        // 48000 = 32000 us.
        sampleDurationUs = (C.MICROS_PER_SECOND * header.sampleCount) / format.sampleRate;
    }

}
