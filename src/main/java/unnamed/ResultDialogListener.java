/*
 * Bridges ResultDialog's callbacks to the GameActivity given at construction.
 */
package unnamed;

import com.fentalix.teethsurvival.GameActivity;
import com.fentalix.teethsurvival.ResultDialog;

/**
 * Result dialog choices for the game: replay restarts at level 1, exit leaves the game for the
 * main screen.
 */
public class ResultDialogListener implements ResultDialog.ResultListener {

    public final GameActivity activity;

    public ResultDialogListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart() {
        GameActivity.resetGame(activity);
    }

    @Override
    public void onExit() {
        // Routes through onBackPressed, so any back handling that the activity overrides also runs
        // on exit.
        activity.onBackPressed();
    }
}
