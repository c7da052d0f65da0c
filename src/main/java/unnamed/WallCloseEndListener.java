/*
 * Runs once when the closing animation ends. It snaps offsetY exactly onto targetY, which drops
 * any shortfall from the last update frame, and then schedules the next tick.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Once the wall has closed, settles it on board.targetY and lets the view judge the cursor.
 */
public class WallCloseEndListener extends AnimatorListenerAdapter {

    public final SurvivalView view;

    public WallCloseEndListener(SurvivalView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final TileList board = SurvivalView.getBoard(view);
        // Needed because the last update frame, or a cancel, can leave the wall short of the exact
        // target.
        board.offsetY = board.targetY;
        SurvivalView.scheduleNextTick(view);
    }
}
