package unnamed;

/** What probing a media file found. */
public final class DefaultMediaInfo {
}
