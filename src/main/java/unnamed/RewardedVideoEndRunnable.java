/*
 * Runnable that tells its controller's listener the rewarded video ad ended, then logs that call
 * through the controller.
 */
package unnamed;

public class RewardedVideoEndRunnable implements Runnable {

    public RewardedVideoEndRunnable(RewardedVideoController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        // Locks on this runnable, so it serializes only with code synchronized on the same
        // instance.
        synchronized(this) {
            RewardedVideoController.getListener(this.owner).onRewardedVideoAdEnded();
            RewardedVideoController.log(this.owner, "onRewardedVideoAdEnded()");
        }
    }

    public final RewardedVideoController owner;
}
