/*
 * Keeps one listener field; static helpers fetch it and send debug messages under the tag
 * RewardedVideoHost.
 */
package unnamed;

public class RewardedVideoHost {
    public RewardedVideoListener listener;

    public static RewardedVideoListener getListener(RewardedVideoHost owner) {
        return owner.listener;
    }

    public static void logEvent(RewardedVideoHost owner, String message) {
        android.util.Log.d("RewardedVideoHost", message);
    }
}
