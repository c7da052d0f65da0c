/*
 * Loads one HLS media segment into an Extractor that writes to a TsOutput. The constructor wraps
 * the source for decryption when a key is given, and it reuses the previous chunk's extractor and
 * ID3 buffers when the track and variant match. setOutput must be called before load: it
 * initialises the output and binds a new extractor to it. load reads the optional init segment
 * through the raw dataSource and then the media through chunkDataSource. dataPosition and
 * loadPosition keep progress, so a repeated load continues where the last one stopped, and
 * cancelLoad may come from another thread.
 */
package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class TsMediaChunk extends MediaChunk
{
      /**
       * Owner string of the ID3 PRIV frame that carries the segment timestamp; readTimestamp
       * requires an exact match.
       */
      public static final String PRIV_TIMESTAMP_OWNER = "com.apple.streaming.transportStreamTimestamp";
      
      /**
       * Shared by every chunk, so each chunk gets a distinct uid.
       */
      public static final AtomicInteger ID_COUNTER = new AtomicInteger();
      
      public final int trackIndex;
      public final DataSpec initDataSpec;
      public final HlsMasterPlaylist.VariantInfo playlistVariant;
      public final boolean isEncrypted;
      
      public final boolean isFirstChunk;
      public final TimestampAdjuster timestampAdjuster;
      public final Extractor extractor;
      public final boolean hasId3Metadata;
      public final Id3Decoder id3Decoder;
      public final ParsableByteArray id3Buffer;
      public final DataSource dataSource;
      /**
       * True when the factory returned the extractor offered from the previous chunk.
       */
      public final boolean extractorReused;
      public final int uid;
      public final boolean variantChanged;
      public final boolean skipLoading;
      
      public TsOutput output;
      /**
       * Init-segment bytes read so far, counted from initDataSpec.position.
       */
      public int dataPosition;
      /**
       * Media bytes read so far, counted from dataSpec.position, including bytes skipped in an
       * encrypted stream.
       */
      public int loadPosition;
      public boolean initLoaded;
      public boolean timestampRead;
      
      /**
       * Volatile so that a cancel from another thread is seen by the read loops.
       */
      public volatile boolean loadCanceled;
      public volatile boolean loadCompleted;
      
      public TsMediaChunk(final ExtractorFactory extractorFactory, final DataSource dataSource, final DataSpec dataSpec, final DataSpec initDataSpec
              , final HlsMasterPlaylist.VariantInfo playlistVariant, final List<Format> muxedCaptionFormats, final int trackSelectionReason
              , final Object trackSelectionData, final long chunkStartTimeUs, final long chunkEndTimeUs, final long chunkIndex
              , final int trackIndex, final boolean skipLoading, final boolean isFirstChunk, final TimestampAdjuster timestampAdjuster
              , final TsMediaChunk previousChunk, final DrmInitData drmInitData, final byte[] fullSegmentEncryptionKey
              , final byte[] encryptionIv)
      {
            super(wrapWithDecryption(dataSource, fullSegmentEncryptionKey, encryptionIv), dataSpec, playlistVariant.format, trackSelectionReason,
                    trackSelectionData, chunkStartTimeUs, chunkEndTimeUs, chunkIndex);
            this.trackIndex = trackIndex;
            this.initDataSpec = initDataSpec;
            this.playlistVariant = playlistVariant;
            this.isFirstChunk = isFirstChunk;
            this.timestampAdjuster = timestampAdjuster;
            // Tests the wrapped source, so it is true exactly when a full-segment key was passed.
            this.isEncrypted = this.chunkDataSource instanceof DecryptingDataSource;
            this.skipLoading = skipLoading;
            
            Extractor previousExtractor = null;
            
            if (previousChunk != null)
            {
                  this.variantChanged = previousChunk.playlistVariant != playlistVariant;
                  // Reuse is offered only for the same track index and the same variant object;
                  // the test compares references, not contents.
                  if (previousChunk.trackIndex != trackIndex || variantChanged)
                  {
                        previousExtractor = null;
                  }
                  else
                  {
                        previousExtractor = previousChunk.extractor;
                  }
            }
            else
            {
                  this.variantChanged = false;
            }
            final Pair<Extractor, Boolean> extractorData
                    = extractorFactory.createExtractor(previousExtractor, dataSpec.uri, this.trackFormat, muxedCaptionFormats
                    , drmInitData, timestampAdjuster);
            this.extractor = extractorData.first;
            hasId3Metadata = extractorData.second;
            // A reference test, because the factory may return either the offered extractor or a
            // new one.
            this.extractorReused = this.extractor == previousExtractor;
            // With a reused extractor and an init segment present, loadInitData skips the init
            // segment.
            initLoaded = this.extractorReused && initDataSpec != null;
            
            if (hasId3Metadata)
            {
                  // Shared with the previous chunk when it had them, including a buffer that
                  // readTimestamp may have enlarged.
                  if (previousChunk != null && previousChunk.id3Buffer != null)
                  {
                        this.id3Decoder = previousChunk.id3Decoder;
                        this.id3Buffer = previousChunk.id3Buffer;
                  }
                  else
                  {
                        this.id3Decoder = new Id3Decoder();
                        this.id3Buffer = new ParsableByteArray(Id3Decoder.ID3_HEADER_LENGTH);
                  }
            }
            else
            {
                  this.id3Decoder = null;
                  this.id3Buffer = null;
            }
            
            this.dataSource = dataSource;
            // getAndIncrement gives each chunk a different uid, even when chunks are built on
            // several threads.
            this.uid = ID_COUNTER.getAndIncrement();
      }
      
      public static DataSource wrapWithDecryption(final DataSource dataSource, final byte[] fullSegmentEncryptionKey, final byte[] encryptionIv)
      {
            // A null key leaves the source as it is; otherwise the key and IV go to
            // DecryptingDataSource.
            return fullSegmentEncryptionKey != null ? new DecryptingDataSource(dataSource, fullSegmentEncryptionKey, encryptionIv) : dataSource;
      }
      
      @Override
      public long getLoadPosition()
      {
            return loadPosition;
      }
      
      public void setOutput(final TsOutput output)
      {
            this.output = output;
            // The output learns the uid and whether the variant changed or the extractor was
            // reused. Only a new extractor is initialised against it.
            output.init(this.uid, this.variantChanged, this.extractorReused);
            if (!extractorReused)
            {
                  extractor.init(this.output);
            }
      }
      
      @Override
      public boolean isLoadCompleted()
      {
            return loadCompleted;
      }
      
      @Override
      public void cancelLoad()
      {
            loadCanceled = true;
      }
      
      @Override
      public void load() throws IOException, InterruptedException
      {
            // loadCompleted is set only when the load was not canceled, even when skipLoading
            // skips the media.
            loadInitData();
            if (!loadCanceled)
            {
                  if (!skipLoading)
                  {
                        loadMedia();
                  }
                  loadCompleted = true;
            }
      }
      
      private void loadInitData() throws IOException, InterruptedException
      {
            if (initLoaded || this.initDataSpec == null)
            {
                  return;
            }
            
            // Starts after the bytes an earlier, interrupted call already read.
            final DataSpec initSegmentDataSpec = this.initDataSpec.subrange(dataPosition);
            
            try
            {
                  final ExtractorInput input
                          = new DefaultExtractorInput(this.dataSource, initSegmentDataSpec.position,
                          dataSource.open(initSegmentDataSpec));
                  int result = Extractor.RESULT_CONTINUE;
                  
                  try
                  {
                        // Reads until the extractor returns something other than RESULT_CONTINUE,
                        // or until the load is canceled.
                        while (result == Extractor.RESULT_CONTINUE && !loadCanceled)
                        {
                              result = extractor.read(input, null);
                        }
                  }
                  finally
                  {
                        // Runs in finally, so progress survives an exception: input at 1500 with
                        // initDataSpec.position 1000 stores 500.
                        dataPosition = (int) (input.getPosition() - this.initDataSpec.position);
                  }
            }
            finally
            {
                  AndroidVersion.closeQuietly(this.dataSource);
            }
            // Reached whenever no exception escapes, so a cancel during the loop still marks the
            // init segment as loaded.
            initLoaded = true;
      }
      
      private void loadMedia() throws IOException, InterruptedException
      {
            DataSpec loadDataSpec;
            boolean skipLoadedBytes;
            
            // Encrypted chunks reopen the whole dataSpec and skip loadPosition bytes of the
            // decrypted input. Plain chunks open directly at loadPosition through subrange.
            if (isEncrypted)
            {
                  loadDataSpec = dataSpec;
                  skipLoadedBytes = loadPosition != 0;
            }
            else
            {
                  loadDataSpec = dataSpec.subrange(loadPosition);
                  skipLoadedBytes = false;
            }
            
            // The first chunk seeds the adjuster with startTimeUs only while it is still unset
            // (Long.MAX_VALUE). Every other chunk uses the shared adjuster as it is.
            if (isFirstChunk && this.timestampAdjuster.getFirstSampleTimestampUs() == Long.MAX_VALUE)
            {
                  this.timestampAdjuster.setFirstSampleTimestampUs(startTimeUs);
            }
            
            try
            {
                  final ExtractorInput input
                          = new DefaultExtractorInput(this.chunkDataSource, loadDataSpec.position,
                          this.chunkDataSource.open(loadDataSpec));
                  
                  // Runs once per chunk, before any skip, on the first media load.
                  if (hasId3Metadata && !timestampRead)
                  {
                        final long timestampUs = readTimestamp(input);
                        timestampRead = true;
                        // A found timestamp is converted through the shared adjuster; otherwise
                        // the chunk's startTimeUs becomes the sample offset.
                        output.setSampleOffsetUs(timestampUs != C.TIME_UNSET ? this.timestampAdjuster.adjustTsTimestamp(timestampUs) : startTimeUs);
                  }
                  
                  if (skipLoadedBytes)
                  {
                        input.skipFully(loadPosition);
                  }
                  
                  try
                  {
                        int result = Extractor.RESULT_CONTINUE;
                        while (result == Extractor.RESULT_CONTINUE && !loadCanceled)
                        {
                              result = extractor.read(input, null);
                        }
                  }
                  finally
                  {
                        // Progress is kept relative to dataSpec.position in both modes, even when
                        // read throws.
                        this.loadPosition = (int) (input.getPosition() - dataSpec.position);
                  }
            }
            finally
            {
                  AndroidVersion.closeQuietly(this.chunkDataSource);
            }
      }
      
      /**
       * Peeks a leading ID3 tag without consuming it. Returns the PRIV_TIMESTAMP_OWNER frame's
       * value, or C.TIME_UNSET when there is no tag, no such frame, too little data or no
       * decodable metadata.
       */
      private long readTimestamp(final ExtractorInput input) throws IOException, InterruptedException
      {
            input.resetPeekPosition();
            // With allowEndOfInput true, a short stream returns false here instead of throwing.
            if (input.peekFully(this.id3Buffer.data, 0, Id3Decoder.ID3_HEADER_LENGTH, true))
            {
                  this.id3Buffer.reset(Id3Decoder.ID3_HEADER_LENGTH);
                  final int id = this.id3Buffer.readUnsignedInt24();
                  if (id != Id3Decoder.ID3_TAG)
                  {
                        return C.TIME_UNSET;
                  }
                  
                  // Skips the version and flag bytes that sit between the tag id and the syncsafe
                  // size.
                  this.id3Buffer.skipBytes(3);
                  final int id3Size = this.id3Buffer.readSynchSafeInt();
                  // The buffer has to hold both the header and the tag body.
                  final int requiredCapacity = Id3Decoder.ID3_HEADER_LENGTH + id3Size;
                  if (requiredCapacity > this.id3Buffer.capacity())
                  {
                        // reset may replace the array, so the header bytes are saved first and
                        // copied back into the new one.
                        final byte[] data = this.id3Buffer.data;
                        this.id3Buffer.reset(requiredCapacity);
                        System.arraycopy(data, 0, this.id3Buffer.data, 0, Id3Decoder.ID3_HEADER_LENGTH);
                  }
                  
                  // Peeks the body right after the header, which completes the tag in
                  // id3Buffer.data.
                  if (input.peekFully(this.id3Buffer.data, Id3Decoder.ID3_HEADER_LENGTH, id3Size, true))
                  {
                        final Metadata metadata = this.id3Decoder.decode(this.id3Buffer.data, id3Size);
                        if (metadata == null)
                        {
                              return C.TIME_UNSET;
                        }
                        
                        final int metadataLength = metadata.length();
                        for (int i = 0; i < metadataLength; i++)
                        {
                              final Metadata.Entry frame = metadata.get(i);
                              if (frame instanceof PrivFrame)
                              {
                                    final PrivFrame privFrame = (PrivFrame) frame;
                                    if (PRIV_TIMESTAMP_OWNER.equals(privFrame.owner))
                                    {
                                          // The first 8 bytes of private data are read as a long
                                          // and masked to 33 bits (0x1FFFFFFFF), the width of an
                                          // MPEG-TS timestamp.
                                          System.arraycopy(privFrame.privateData, 0, this.id3Buffer.data, 0, 8);
                                          this.id3Buffer.reset(8);
                                          return this.id3Buffer.readLong() & 0x1FFFFFFFFL;
                                    }
                              }
                        }
                  }
            }
            return C.TIME_UNSET;
      }
}
