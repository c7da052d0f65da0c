/*
 * Holds a dialog and a showing flag behind static setters. setShowing and setDialogShown write the
 * same field, so they are interchangeable.
 */
package unnamed;

import android.app.AlertDialog;

public class DialogController {
    public AlertDialog dialog;
    public boolean showing;

    public static void setDialog(DialogController controller, AlertDialog dialog) {
        controller.dialog = dialog;
    }

    public static void setShowing(DialogController controller, boolean showing) {
        controller.showing = showing;
    }

    public static void setDialogShown(DialogController controller, boolean shown) {
        controller.showing = shown;
    }
}
