/*
 * Splits a stream of audio bytes into frames and hands each frame to a TrackOutput as one sync
 * sample. consume drives a three-state machine. findSync scans for a 0xFF byte followed by a byte
 * with its top three bits set, readHeader collects a 4-byte header and parses it through
 * AdtsHeader, and readSample copies the rest of the frame. headerBuffer, bytesRead, state and
 * lastByteWasSync carry over between calls, so a frame may span any number of consume calls.
 * createTracks must run before any data arrives, because it sets trackOutput and trackId.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

public final class AdtsReader implements StreamReader
{
      public static final int STATE_FIND_SYNC = 0;
      public static final int STATE_READING_HEADER = 1;
      public static final int STATE_READING_SAMPLE = 2;
      public static final int HEADER_SIZE = 4;
      
      public final ParsableByteArray headerBuffer;
      public final AdtsHeader adtsHeader;
      public final String language;
      public long timeUs;
      public long sampleDurationUs;
      public int frameSize;
      public int bytesRead;
      public int state = STATE_FIND_SYNC;
      public TrackOutput trackOutput;
      public String trackId;
      public boolean lastByteWasSync;
      public boolean hasOutputFormat;
      
      public AdtsReader()
      {
            this(null);
      }
      
      public AdtsReader(final String language)
      {
            this.headerBuffer = new ParsableByteArray(HEADER_SIZE);
            // Byte 0 stays 0xFF because findSync leaves its state only after a 0xFF byte. findSync
            // then stores byte 1, and readHeader fills bytes 2 and 3.
            this.headerBuffer.data[0] = -1;
            this.adtsHeader = new AdtsHeader();
            this.language = language;
      }
      
      @Override
      public void createTracks(final ExtractorOutput extractorOutput, final TrackIdGenerator.TrackIdentifier idGenerator)
      {
            // A new id must be generated before getId and getTrackId are read.
            idGenerator.generateNewId();
            this.trackId = idGenerator.getId();
            this.trackOutput = extractorOutput.track(idGenerator.getTrackId(), C.TRACK_TYPE_AUDIO);
      }
      
      @Override
      public void packetStarted(final long timeUs, final boolean dataAligned)
      {
            // Sets the time stamped on the next completed frame; readSample then advances it once
            // per frame.
            this.timeUs = timeUs;
      }
      
      @Override
      public void seek()
      {
            // Drops partial-frame progress and any pending 0xFF, but keeps the output format and
            // timeUs.
            this.state = STATE_FIND_SYNC;
            this.bytesRead = 0;
            this.lastByteWasSync = false;
      }
      
      @Override
      public void consume(final ParsableByteArray data)
      {
            // Each handler either consumes bytes or changes state, so the loop ends once the
            // buffer is drained.
            while (data.bytesLeft() > 0)
            {
                  switch (this.state)
                  {
                        case STATE_FIND_SYNC:
                              findSync(data);
                              break;
                        case STATE_READING_HEADER:
                              readHeader(data);
                              break;
                        case STATE_READING_SAMPLE:
                              readSample(data);
                              break;
                  }
            }
      }
      
      @Override
      public void packetFinished()
      {
      }
      
      private void findSync(final ParsableByteArray pesBuffer)
      {
            final byte[] adtsData = pesBuffer.data;
            int position = pesBuffer.getPosition();
            final int endOffset = pesBuffer.limit();
            
            for (; position < endOffset; position += 1)
            {
                  // Both tests use lastByteWasSync before it is updated. A pair like FF F1
                  // therefore matches (0xF1 & 0xE0 is 0xE0), even when the FF ended the previous
                  // call.
                  final boolean byteIsSyncWord = (adtsData[position] & 0xFF) == 255;
                  final boolean possibleSynchronizationWord = this.lastByteWasSync && (adtsData[position] & 0xE0) == 0xE0;
                  
                  this.lastByteWasSync = byteIsSyncWord;
                  
                  if (possibleSynchronizationWord)
                  {
                        pesBuffer.setPosition(position + 1);
                        // Cleared so the next search after this frame starts with no pending 0xFF.
                        this.lastByteWasSync = false;
                        this.headerBuffer.data[1] = adtsData[position];
                        this.bytesRead = 2;
                        this.state = STATE_READING_HEADER;
                        return;
                  }
            }
            
            // No pair was found, so every byte is consumed; lastByteWasSync records whether the
            // last one was 0xFF.
            pesBuffer.setPosition(endOffset);
      }
      
      private void readHeader(final ParsableByteArray pesBuffer)
      {
            // Takes only what the header still lacks. With bytesRead 2 and 10 bytes available, it
            // takes 2.
            final int startState = Math.min(pesBuffer.bytesLeft(), HEADER_SIZE - this.bytesRead);
            pesBuffer.readBytes(this.headerBuffer.data, this.bytesRead, startState);
            this.bytesRead += startState;
            
            if (this.bytesRead < HEADER_SIZE)
            {
                  return;
            }
            
            this.headerBuffer.setPosition(0);
            if (!AdtsHeader.populateHeader(this.headerBuffer.readInt(), this.adtsHeader))
            {
                  // A rejected header drops its bytes, and scanning resumes after them rather than
                  // inside them.
                  this.bytesRead = 0;
                  this.state = STATE_FIND_SYNC;
                  return;
            }
            
            this.frameSize = adtsHeader.frameSize;
            
            if (!this.hasOutputFormat)
            {
                  // Computed once, in long arithmetic: 1024 samples at 44100 Hz gives
                  // 1,024,000,000 / 44100 = 23219 µs per frame.
                  this.sampleDurationUs = C.MICROS_PER_SECOND * adtsHeader.samplesPerFrame / adtsHeader.sampleRate;
                  final Format format = Format.createAudioSampleFormat(this.trackId, this.adtsHeader.mimeType, null, Format.NO_VALUE
                          , 4096, this.adtsHeader.channelCount, this.adtsHeader.sampleRate, null, null, 0, this.language);
                  this.trackOutput.format(format);
                  this.hasOutputFormat = true;
            }
            
            this.headerBuffer.setPosition(0);
            // The header is written as the start of the sample, and bytesRead stays at 4, so
            // frameSize includes it. A frameSize of 200 leaves 196 bytes for readSample.
            this.trackOutput.sampleData(this.headerBuffer, HEADER_SIZE);
            this.state = STATE_READING_SAMPLE;
      }
      
      private void readSample(final ParsableByteArray pesBuffer)
      {
            final int sampleBytesLeft = Math.min(pesBuffer.bytesLeft(), this.frameSize - this.bytesRead);
            this.trackOutput.sampleData(pesBuffer, sampleBytesLeft);
            this.bytesRead += sampleBytesLeft;
            
            if (this.bytesRead < this.frameSize)
            {
                  return;
            }
            
            // Each frame is marked as a sync sample with offset 0 and no encryption data.
            this.trackOutput.sampleMetadata(this.timeUs, C.SAMPLE_FLAG_SYNC, this.frameSize, 0, null);
            this.timeUs += this.sampleDurationUs;
            
            this.bytesRead = 0;
            this.state = STATE_FIND_SYNC;
      }
}
