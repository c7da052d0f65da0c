/*
 * Bridges the end of a TeethRainAltController intro animation to two looping frame animations on
 * the given image views.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.MainActivity;

/**
 * Once the intro scale-up ends, starts the looping frame animations of both views while the
 * TeethRainAltController is still running.
 */
public class ScaleAnimatorEndListener implements Animator.AnimatorListener {
    public final MainActivity.TeethRainAltController owner;
    public final ImageView firstView;
    public final ImageView secondView;

    public ScaleAnimatorEndListener(MainActivity.TeethRainAltController owner, ImageView firstView, ImageView secondView) {
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Also reached after a cancel, since Animator calls onAnimationEnd then. The flag, which
        // RemoveLayoutRunnable clears, keeps frames from starting once the overlay is gone.
        if (MainActivity.TeethRainAltController.isRunning(owner)) {
            // The first view cycles getToothIds at getTickMs per frame, and the second cycles
            // getPieceIds at getPulseStepMs.
            MainActivity.TeethRainAltController.accessAnimateFrames(owner, firstView,
                    MainActivity.TeethRainAltController.getToothIds(owner),
                    MainActivity.TeethRainAltController.getTickMs(owner));
            MainActivity.TeethRainAltController.accessAnimateFrames(owner, secondView,
                    MainActivity.TeethRainAltController.getPieceIds(owner),
                    MainActivity.TeethRainAltController.getPulseStepMs(owner));
        }
    }
}
