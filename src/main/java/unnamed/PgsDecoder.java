/*
 * Decodes PGS subtitle data into bitmap cues. decode expands input that starts with INFLATE_HEADER
 * through a reused Inflater, appends the bytes to buffer, clears the state, then reads sections
 * made of a 1-byte type and a 2-byte length until fewer than 3 bytes remain. Palette, bitmap and
 * identifier sections fill SubtitleState. Each end section turns that state into a TimelineEvent
 * with a decoded ARGB bitmap and positions scaled by the video size, then clears the state. The
 * cues are returned as an unmodifiable list inside a ListSubtitle.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A {@link SimpleSubtitleDecoder} for PGS subtitles.
 */
public final class PgsDecoder extends SimpleSubtitleDecoder {

  public static final byte INFLATE_HEADER = 0x78;

  /**
   * Section type codes read from the first byte of each section; parseNextSection skips any other
   * code.
   */
  public static final int SECTION_TYPE_PALETTE = 0x14;
  public static final int SECTION_TYPE_BITMAP_PICTURE = 0x15;
  public static final int SECTION_TYPE_IDENTIFIER = 0x16;
  public static final int SECTION_TYPE_END = 0x80;

  public final ParsableByteArray buffer;
  public final SubtitleState state;
  /**
   * Created on the first compressed input and then reused; inflateBuffer keeps its grown size
   * between calls.
   */
  public Inflater inflater;
  public byte[] inflateBuffer;
  public int inflatedLength;

  public PgsDecoder() {
    super("PgsDecoder");
    buffer = new ParsableByteArray();
    state = new SubtitleState();
  }

  @Override
  public EventTimeline decode(byte[] data, int size, boolean reset) {
    // Compressed input that fails to inflate is appended as raw data instead.
    if (inflatePayload(data, size)) {
      buffer.append(inflateBuffer, inflatedLength);
    } else {
      buffer.append(data, size);
    }
    // State is cleared on each call, so a cue needs all of its sections within one decode call.
    state.reset();

    List<TimelineEvent> cues = new ArrayList<>();
    // Three bytes is the section header (type plus a 2-byte length); each pass moves the position
    // forward by at least that much.
    while (buffer.bytesLeft() >= 3) {
      TimelineEvent cue = parseNextSection(buffer, state);
      if (cue != null) {
        cues.add(cue);
      }
    }

    return new ListSubtitle(Collections.unmodifiableList(cues));
  }

  /**
   * Returns true only when the whole stream inflated; inflatedLength then counts the valid bytes
   * in inflateBuffer.
   */
  private boolean inflatePayload(byte[] buffer, int size) {
    if (size == 0 || buffer[0] != INFLATE_HEADER) {
      return false;
    }
    if (inflater == null) {
      inflater = new Inflater();
      // Starts at the compressed size and doubles when full, for example 100, then 200, then 400
      // bytes.
      inflateBuffer = new byte[size];
    }
    inflatedLength = 0;
    inflater.setInput(buffer, 0, size);
    try {
      // Stops on a finished stream, a dictionary request or exhausted input; only a finished
      // stream counts as success.
      while (!inflater.finished() && !inflater.needsDictionary() && !inflater.needsInput()) {
        if (inflatedLength == inflateBuffer.length) {
          inflateBuffer = Arrays.copyOf(inflateBuffer, inflateBuffer.length * 2);
        }
        inflatedLength +=
            inflater.inflate(inflateBuffer, inflatedLength, inflateBuffer.length - inflatedLength);
      }
      return inflater.finished();
    } catch (DataFormatException e) {
      return false;
    } finally {
      // Resets the Inflater on every call, so the next call begins a new stream.
      inflater.reset();
    }
  }

  /**
   * Reads one section and returns a cue only for an end section whose state is complete; otherwise
   * returns null.
   */
  public static TimelineEvent parseNextSection(
      ParsableByteArray buffer, SubtitleState state) {
    int limit = buffer.limit();

    int sectionType = buffer.readUnsignedByte();
    int sectionLength = buffer.readUnsignedShort();
    // Position after the 3-byte header plus the declared length.
    int nextSectionPosition = buffer.getPosition() + sectionLength;
    // A truncated section moves the position to the limit, which ends decode's loop without a cue.
    if (nextSectionPosition > limit) {
      buffer.setPosition(limit);
      return null;
    }

    TimelineEvent cue = null;
    switch (sectionType) {
      case SECTION_TYPE_PALETTE:
        state.parsePalette(buffer, sectionLength);
        break;
      case SECTION_TYPE_BITMAP_PICTURE:
        state.parseBitmapSection(buffer, sectionLength);
        break;
      case SECTION_TYPE_IDENTIFIER:
        state.parseIdentifierSection(buffer, sectionLength);
        break;
      case SECTION_TYPE_END:
        // Builds a cue (or null when the state is incomplete) and clears the state for the next
        // one.
        cue = state.buildSubtitle();
        state.reset();
        break;
      default:
        break;
    }

    // Always jumps to the declared end, so a parser that returns early or reads fewer bytes still
    // leaves the stream aligned.
    buffer.setPosition(nextSectionPosition);
    return cue;
  }

  private static final class SubtitleState {

    public final ParsableByteArray bitmapData;
    /**
     * 256 ARGB entries indexed by the palette byte.
     */
    public final int[] colors;

    public boolean colorsSet;

    // Video dimensions set by a valid IdentifierSection.
    public int videoWidth;
    public int videoHeight;

    // Decode state variables set by a valid CompositionObject in an IdentifierSection.
    public int compositionLeft;
    public int compositionTop;

    // Object state variables set by a valid bitmap section.
    public int objectWidth;
    public int objectHeight;

    public SubtitleState() {
      bitmapData = new ParsableByteArray();
      colors = new int[256];
    }

    /**
     * The palette array is kept, but colorsSet false and an empty bitmap make buildSubtitle return
     * null until new sections arrive.
     */
    public void reset() {
      videoWidth = 0;
      videoHeight = 0;
      compositionLeft = 0;
      compositionTop = 0;
      objectWidth = 0;
      objectHeight = 0;
      bitmapData.setLimit(0);
      colorsSet = false;
    }

    private void parsePalette(ParsableByteArray buffer, int sectionLength) {
      if (sectionLength % 5 != 2) {
        // Section must be two bytes followed by a whole number of 5 entry palettes.
        return;
      }

      buffer.skipBytes(2);

      // Indices not listed in this section stay 0, which is fully transparent.
      Arrays.fill(colors, 0);
      // Example: length 12 passes (12 % 5 == 2) and gives 12 / 5 = 2 entries after the 2 skipped
      // bytes.
      int entryCount = sectionLength / 5;
      for (int i = 0; i < entryCount; i++) {
        // entry values are (in order): index, Y, Cr, Cb, Alpha
        int index = buffer.readUnsignedByte();
        int y = buffer.readUnsignedByte();
        int cr = buffer.readUnsignedByte();
        int cb = buffer.readUnsignedByte();
        int a = buffer.readUnsignedByte();

        // Converts YCrCb to RGB with clamping; Y 128 with Cr 128, Cb 128 and alpha 255 gives
        // 0xFF808080.
        int r = NumberUtil.clamp((int) (y + (1.40200 * (cr - 128))), 0, 255);
        int g = NumberUtil.clamp((int) (y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128))), 0, 255);
        int b = NumberUtil.clamp((int) (y + (1.77200 * (cb - 128))), 0, 255);

        // Set the palette entry for the ARGB8888 from the PGS palette.
        colors[index] = (a << 24) | (r << 16) | (g << 8) | b;
      }
      colorsSet = true;
    }

    private void parseBitmapSection(ParsableByteArray buffer, int sectionLength) {
      if (sectionLength < 4) {
        // Section is too short to be valid.
        return;
      }
      buffer.skipBytes(3);

      // Bit 0x80 of the flag byte marks the section that carries the data length and size; other
      // sections only continue the pixel data.
      boolean isBaseSection = (buffer.readUnsignedByte() & 0x80) != 0;
      sectionLength -= 4; // Subtract header length from the section length.

      if (isBaseSection) {
        if (sectionLength < 7) {
          // Section is too short to be valid.
          return;
        }

        // The 24-bit length includes the 4 bytes of width and height, hence dataLength - 4 for the
        // pixel buffer; 1004 leaves 1000.
        int dataLength = buffer.readUnsignedInt24();
        if (dataLength < 4) {
          // Section is too short to be valid.
          return;
        }

        objectWidth = buffer.readUnsignedShort();
        objectHeight = buffer.readUnsignedShort();
        bitmapData.reset(dataLength - 4);
        // 7 = 3-byte length + 2-byte width + 2-byte height.
        sectionLength -= 7;
      }

      int bufferPos = bitmapData.getPosition();
      int bufferLimit = bitmapData.limit();
      // The copy is capped at the remaining buffer space; bytes beyond it are skipped by the
      // caller's setPosition.
      if (bufferPos < bufferLimit && sectionLength > 0) {
        // We've got space available in the buffer, so copy more bytes in.
        int bytesToRead = Math.min(sectionLength, bufferLimit - bufferPos);
        buffer.readBytes(bitmapData.data, bufferPos, bytesToRead);
        bitmapData.setPosition(bufferPos + bytesToRead);
      }
    }

    private void parseIdentifierSection(ParsableByteArray buffer, int sectionLength) {
      // 19 = 2 + 2 bytes of video size, 11 skipped bytes, then 2 + 2 bytes of position.
      if (sectionLength < 19) {
        // Section is too short to be valid.
        return;
      }

      // The video dimensions are used to normalize positions and sizes to the [0..1] range.
      videoWidth = buffer.readUnsignedShort();
      videoHeight = buffer.readUnsignedShort();

      buffer.skipBytes(11);

      compositionLeft = buffer.readUnsignedShort();
      compositionTop = buffer.readUnsignedShort();
    }

    public TimelineEvent buildSubtitle() {
      // Requires sizes from both kinds of section, a palette, and a bitmap buffer filled exactly
      // to its limit.
      if (videoWidth == 0
          || videoHeight == 0
          || objectWidth == 0
          || objectHeight == 0
          || bitmapData.limit() == 0
          || bitmapData.getPosition() != bitmapData.limit()
          || !colorsSet) {
        return null;
      }

      // Build the bitmap from data.
      bitmapData.setPosition(0);
      int[] argbBitmapData = new int[objectWidth * objectHeight];
      int argbBitmapDataIndex = 0;
      while (argbBitmapDataIndex < argbBitmapData.length) {
        int colorIndex = bitmapData.readUnsignedByte();
        // A non-zero byte is one pixel of that palette colour.
        if (colorIndex != 0) {
          argbBitmapData[argbBitmapDataIndex++] = colors[colorIndex];
        } else {
          // A zero byte is followed by a flag byte. Bit 0x40 adds a second byte for a 14-bit run,
          // and bit 0x80 reads a palette index for the colour, otherwise the colour is 0. Example:
          // 0x00 0x85 0x07 fills 5 pixels with colors[7]. A zero flag byte writes nothing.
          int switchBits = bitmapData.readUnsignedByte();
          if (switchBits != 0) {
            int runLength = (switchBits & 0x40) == 0 ? (switchBits & 0x3F)
                : (((switchBits & 0x3F) << 8) | bitmapData.readUnsignedByte());
            int color = (switchBits & 0x80) == 0 ? 0 : colors[bitmapData.readUnsignedByte()];
            // The fill stops at the array end; the index may overshoot it, which ends the loop.
            Arrays.fill(argbBitmapData, argbBitmapDataIndex,
                Math.min(argbBitmapDataIndex + runLength, argbBitmapData.length), color);
            argbBitmapDataIndex += runLength;
          }
        }
      }

      // Positions and sizes are then divided by the video size; left 960 of width 1920 gives 0.5.
      Bitmap bitmap =
          Bitmap.createBitmap(argbBitmapData, objectWidth, objectHeight, Bitmap.Config.ARGB_8888);

      // Build the cue.
      return new TimelineEvent(bitmap,
          (float) compositionLeft / videoWidth,
          0,
          (float) compositionTop / videoHeight,
          0,
          (float) objectWidth / videoWidth,
          (float) objectHeight / videoHeight);
    }
  }
}
