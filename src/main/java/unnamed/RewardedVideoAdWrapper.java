/*
 * Static helpers return an instance's public listener and write debug log messages tagged with
 * this class's name.
 */
package unnamed;

public class RewardedVideoAdWrapper {
    public RewardedVideoListener listener;

    public static RewardedVideoListener getListener(RewardedVideoAdWrapper owner) {
        return owner.listener;
    }

    public static void logCallback(RewardedVideoAdWrapper owner, String message) {
        android.util.Log.d("RewardedVideoAdWrapper", message);
    }
}
