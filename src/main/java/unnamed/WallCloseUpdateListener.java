/*
 * Redraws the closing wall on every frame, recomputing offsetY from targetY rather than adding to
 * the previous value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Moves the lower wall by the animated part of distance, so it ends at board.targetY.
 */
public class WallCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SurvivalView view;
    public final float distance;

    public WallCloseUpdateListener(SurvivalView view, float distance) {
        this.view = view;
        this.distance = distance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final TileList board = SurvivalView.getBoard(view);
        // For example, targetY 400 and distance 120 give 280 at value 0 and 400 at value 120. The
        // value must be a Float; an int animator throws here.
        board.offsetY = board.targetY - distance + (float) animation.getAnimatedValue();
        SurvivalView.redraw(view);
    }
}
