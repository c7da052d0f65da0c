package unnamed;

/** The points a seek to some time can go to. */
public final class SeekPoints {
}
