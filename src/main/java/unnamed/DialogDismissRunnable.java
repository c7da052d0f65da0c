/*
 * Runnable that dismisses the dialog held in its DialogDismissAction by passing the action's owner
 * and target to BaseDialogState.dismiss.
 */
package unnamed;

import com.fentalix.teethsurvival.base.BaseDialogFragment;

public class DialogDismissRunnable implements Runnable {

    @Override
    public void run() {
        DialogDismissAction dialogAction = this.action;
        BaseDialogFragment.BaseDialogState.dismiss(dialogAction.owner, dialogAction.target);
    }

    public DialogDismissRunnable(DialogDismissAction action) {
        this.action = action;
    }

    public final DialogDismissAction action;
}
