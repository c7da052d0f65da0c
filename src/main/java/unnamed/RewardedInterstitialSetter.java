/*
 * Contract for registering a RewardedListener through a single setter.
 */
package unnamed;

public interface RewardedInterstitialSetter {
    void setRewardedInterstitialListener(RewardedListener listener);
}
