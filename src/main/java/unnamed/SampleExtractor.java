package unnamed;

/** An extractor that reads a representation's samples. */
public interface SampleExtractor extends Extractor {
}
