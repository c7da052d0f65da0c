/*
 * Names the three ad unit kinds that are passed to AdUnitEventListener callbacks.
 */
package unnamed;

public class AdEnums {
    public enum AdUnitType {
        Interstitial,
        RewardedVideo,
        OfferWall
    }
}
