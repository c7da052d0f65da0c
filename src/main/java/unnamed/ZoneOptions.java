/*
 * An empty class with nothing beyond the default constructor.
 */
package unnamed;

public class ZoneOptions {
}
