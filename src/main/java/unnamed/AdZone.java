/*
 * Wraps an ad zone id that is fixed at construction.
 */
package unnamed;

public class AdZone {
    public final String zoneId;

    public AdZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
