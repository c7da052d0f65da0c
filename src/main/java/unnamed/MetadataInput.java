package unnamed;

/** The input a metadata decoder reads. */
public final class MetadataInput {
}
