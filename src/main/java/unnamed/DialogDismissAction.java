/*
 * A plain holder that pairs a dialog's effect state with the dialog to dismiss.
 */
package unnamed;

import com.fentalix.teethsurvival.base.BaseDialogFragment;

// The effect state and the dialog that DialogDismissRunnable dismisses through it.
public class DialogDismissAction {
    public BaseDialogFragment.BaseDialogState owner;
    public BaseDialogFragment target;
}
