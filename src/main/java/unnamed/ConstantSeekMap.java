/*
 * Claims to be seekable while answering every query with fixed values: a duration of 0, segment
 * index 1, start and adjusted positions of 0, and the caller's own duration as the seek target.
 */
package unnamed;

/**
 * A {@link SeekMap} that always returns the same seek points.
 */
public final class ConstantSeekMap implements SeekMap {

  public final SeekPoints format;

  public ConstantSeekMap(SeekPoints format) {
    this.format = format;
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return 0;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    return format;
  }

  @Override
  public int getSegmentIndex(long timeUs) {
    return 1;
  }

  @Override
  public long getStartPosition(long timeUs) {
    return 0;
  }

  @Override
  public long getSeekTarget(long timeUs, long duration) {
    // timeUs is ignored, e.g. getSeekTarget(5000, 9000) returns 9000.
    return duration;
  }

  @Override
  public long getAdjustedPosition(long timeUs, long positionUs) {
    return 0;
  }

}
