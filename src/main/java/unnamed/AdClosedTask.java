/*
 * Runnable that, when run, tells the owner's listener that the rewarded video ad closed and then
 * logs that callback, both under a lock on this task.
 */
package unnamed;

public class AdClosedTask implements Runnable {
    public final RewardedVideoAdWrapper owner;

    public AdClosedTask(RewardedVideoAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (this) {
            RewardedVideoAdWrapper.getListener(owner).onRewardedVideoAdClosed();
            RewardedVideoAdWrapper.logCallback(owner, "onRewardedVideoAdClosed()");
        }
    }
}
