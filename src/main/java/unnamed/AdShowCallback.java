/*
 * Holds the result dialog whose listener gets onRestart once the ad closes. The reward flag is not
 * read, so any close leads to a replay.
 */
package unnamed;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * Replay after the interstitial: once the ad has closed, the result dialog is dismissed and its
 * listener restarts the game.
 */
public class AdShowCallback extends AdManager.AdCallbackAdapter<Object> {

    public final ResultDialog dialog;

    public AdShowCallback(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed(String adId, boolean hasReward) {
        dialog.dismissAllowingStateLoss();
        // The listener is optional; without one, the dialog only closes.
        if (ResultDialog.getCallback(dialog) != null) {
            ResultDialog.getCallback(dialog).onRestart();
        }
    }
}
