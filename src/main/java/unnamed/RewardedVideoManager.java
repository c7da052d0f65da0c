/*
 * Static helpers expose an instance's listener and write debug logs tagged RewardedVideoManager.
 */
package unnamed;

public class RewardedVideoManager {
    public RewardedVideoListener listener;

    public static RewardedVideoListener getListener(RewardedVideoManager owner) {
        return owner.listener;
    }

    public static void log(RewardedVideoManager owner, String message) {
        android.util.Log.d("RewardedVideoManager", message);
    }
}
