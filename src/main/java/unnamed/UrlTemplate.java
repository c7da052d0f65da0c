/*
 * A single-method contract; each implementation decides how the four values fill the URL.
 */
package unnamed;

/** Builds a segment URL from a representation id, segment number, bandwidth and time. */
public interface UrlTemplate {

    String buildUrl(String representationId, long segmentNumber, int bandwidth, long time);
}
