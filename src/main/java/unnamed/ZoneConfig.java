/*
 * An empty class whose instances are the values ZoneCache stores per zone id.
 */
package unnamed;

public class ZoneConfig {
}
