/*
 * Listens to an intro Animator and acts only in its end callback. There it hands both views to the
 * controller's frame-animation routine, each with its own frame-id set and step time. The start,
 * repeat and cancel callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.MainActivity;

/**
 * Once the intro scale-up ends, starts the looping frame animations of both views while the
 * TeethRainController is still running.
 */
public class ViewAnimatorListener implements Animator.AnimatorListener {
    public final MainActivity.TeethRainController owner;
    public final ImageView firstView;
    public final ImageView secondView;

    public ViewAnimatorListener(MainActivity.TeethRainController owner, ImageView firstView, ImageView secondView) {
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
        // Checked when the scale-up ends rather than when it starts, because the controller can be
        // stopped while the scale-up runs. In that case no frame loop starts.
        if (MainActivity.TeethRainController.isRunning(owner)) {
            // The first view cycles the tooth ids at the tick interval.
            MainActivity.TeethRainController.accessAnimateFrames(owner, firstView,
                    MainActivity.TeethRainController.getToothIds(owner),
                    MainActivity.TeethRainController.getTickMs(owner));
            // The second view cycles the piece ids at the pulse step, so the two loops run at
            // independent rates.
            MainActivity.TeethRainController.accessAnimateFrames(owner, secondView,
                    MainActivity.TeethRainController.getPieceIds(owner),
                    MainActivity.TeethRainController.getPulseStepMs(owner));
        }
    }
}
