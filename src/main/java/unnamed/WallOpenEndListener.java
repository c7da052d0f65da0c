/*
 * Hands control back to the board when the slide ends. Input is disabled before the board
 * animation starts, so no tap lands while the wall closes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Ends the player's turn when the slide is over: input is turned off and the wall closes.
 */
public class WallOpenEndListener extends AnimatorListenerAdapter {

    public final SurvivalView view;

    public WallOpenEndListener(SurvivalView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Ordered first, so a tap arriving while the close starts is already refused.
        SurvivalView.setInputEnabled(view, false);
        SurvivalView.startBoardAnimation(view);
    }
}
