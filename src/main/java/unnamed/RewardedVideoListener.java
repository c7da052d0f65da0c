/*
 * Callbacks for an ad's open, end and close, with a close overload that takes instanceId.
 */
package unnamed;

public interface RewardedVideoListener {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdClosed(String instanceId);

    void onRewardedVideoAdEnded();
}
