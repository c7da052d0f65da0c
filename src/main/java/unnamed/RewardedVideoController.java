/*
 * Static helpers read an instance's listener field and write debug log lines tagged
 * RewardedVideoController.
 */
package unnamed;

public class RewardedVideoController {
    public RewardedVideoListener listener;

    public static RewardedVideoListener getListener(RewardedVideoController owner) {
        return owner.listener;
    }

    public static void log(RewardedVideoController owner, String message) {
        android.util.Log.d("RewardedVideoController", message);
    }
}
