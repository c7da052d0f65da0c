/*
 * Immutable record of one zone id, fixed at construction.
 */
package unnamed;

public class UnfilledRequest {
    public final String zoneId;

    public UnfilledRequest(String zoneId) {
        this.zoneId = zoneId;
    }
}
