package unnamed;

/** The structure of a media source's windows and periods. */
public interface Timeline {
}
