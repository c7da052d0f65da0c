/*
 * Runnable that shows a prepared dialog and stores it on the controller. The controller is marked
 * as showing before builder.show() creates and displays the dialog.
 */
package unnamed;

import android.app.AlertDialog;

public class DialogShower implements Runnable {
    public final AlertDialog.Builder builder;
    public final DialogController owner;

    public DialogShower(final DialogController owner, final AlertDialog.Builder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void run() {
        DialogController.setShowing(this.owner, true);
        DialogController.setDialog(this.owner, this.builder.show());
    }
}
