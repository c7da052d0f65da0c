/*
 * Runnable that tells the host's listener a rewarded video opened and then logs that call, while
 * holding this runnable's own lock.
 */
package unnamed;

public class RewardedOpenNotifier implements Runnable {
    public final RewardedVideoHost owner;

    public RewardedOpenNotifier(RewardedVideoHost rewardedVideoHost) {
        this.owner = rewardedVideoHost;
    }

    @Override
    public void run() {
        synchronized (this) {
            RewardedVideoHost.getListener(this.owner).onRewardedVideoAdOpened();
            RewardedVideoHost.logEvent(this.owner, "onRewardedVideoAdOpened()");
        }
    }
}
