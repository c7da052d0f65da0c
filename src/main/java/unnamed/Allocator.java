package unnamed;

/** Source of the memory a media period loads into. */
public interface Allocator {
}
