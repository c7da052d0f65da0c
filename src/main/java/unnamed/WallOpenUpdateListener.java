/*
 * Drives the opening slide. Each frame recomputes offsetY from targetY and the animated pixels,
 * clamps it at minY and redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Opens the wall at the start of a round: the lower wall rises from its closed position one cell
 * per cellPx of the slide, up to minY, where it stays while the player moves.
 */
public class WallOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SurvivalView view;

    public WallOpenUpdateListener(SurvivalView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final TileList board = SurvivalView.getBoard(view);
        // Converts animated pixels to cells; for example, 90 px with cellPx 30 gives 3 cells.
        final float cells = (float) animation.getAnimatedValue() / SurvivalView.getCellPx(view);
        // With targetY 400, cellHeight 50 and 3 cells, the raw value is 250; if minY is 300, the
        // wall stops at 300.
        board.offsetY = Math.max(board.minY, board.targetY - cells * SurvivalView.getCellHeight(view));
        SurvivalView.redraw(view);
    }
}
