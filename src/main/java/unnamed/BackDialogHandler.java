/*
 * Connects the back dialog's two buttons to the main activity. Cancel asks the activity to load an
 * interstitial ad, and back starts its countdown.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.MainActivity;
import com.fentalix.teethsurvival.base.BackDialog;

public class BackDialogHandler implements BackDialog.DialogClickListener {
    public final MainActivity activity;

    public BackDialogHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick(final View view) {
        MainActivity.accessLoadInterstitialAd(this.activity);
    }

    @Override
    public void onBackClick(final View view) {
        MainActivity.accessStartCountdown(this.activity);
    }
}
