/*
 * Handles the positive button of a dialog: it clears the controller's dialog reference and shown
 * flag, dismisses the dialog, then sends a JSON object with positive set to true through the
 * callback event and fires it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final DialogController parent;
    public final Event callback;

    public PositiveClickListener(DialogController parent, Event callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogController.setDialog(parent, (AlertDialog) null);
        dialog.dismiss();
        JSONObject data = JsonUtils.newObject();
        JsonUtils.put(data, "positive", true);
        DialogController.setDialogShown(parent, false);
        callback.send(data).fire();
    }
}
