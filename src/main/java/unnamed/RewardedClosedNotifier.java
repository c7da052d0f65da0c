/*
 * Runnable that tells the manager's listener the rewarded video for one instance ID was closed,
 * then logs that call through the manager; it locks only this runnable, so just repeated runs of
 * the same object are serialized.
 */
package unnamed;

public class RewardedClosedNotifier implements Runnable {
    public final RewardedVideoManager manager;
    public final String instanceId;

    public RewardedClosedNotifier(RewardedVideoManager manager, String instanceId) {
        this.manager = manager;
        this.instanceId = instanceId;
    }

    @Override
    public void run() {
        synchronized (this) {
            RewardedVideoManager.getListener(manager).onRewardedVideoAdClosed(instanceId);
            RewardedVideoManager.log(manager, "onRewardedVideoAdClosed() instanceId=" + instanceId);
        }
    }
}
