/*
 * Handles the two buttons of a BackDialog on behalf of one ResultDialog. onCancelClick does
 * nothing, which is what leaves the result dialog open.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.ResultDialog;
import com.fentalix.teethsurvival.base.BackDialog;

/**
 * The result dialog's exit confirmation: back dismisses the result dialog and exits through its
 * listener; cancel keeps the result dialog.
 */
public class BackDialogListener implements BackDialog.DialogClickListener {

    public final ResultDialog dialog;

    public BackDialogListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancelClick(View view) {
    }

    @Override
    public void onBackClick(View view) {
        // Closes the dialog first, with state loss allowed, and then calls onExit only if the
        // result dialog has a listener; without one, the tap just closes the dialog.
        dialog.dismissAllowingStateLoss();
        if (ResultDialog.getCallback(dialog) != null) {
            ResultDialog.getCallback(dialog).onExit();
        }
    }
}
