/*
 * Keeps a pulse loop going for one view of MainActivity.TeethRainAltController. Each time an
 * Animator pulse finishes, the next pulse is scheduled on the view through accessPulseView after
 * delay milliseconds, and the loop lapses once the owner's running flag is false.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.MainActivity;

/**
 * When a pulse ends, pulses the view again after the given delay while the TeethRainAltController
 * is running.
 */
public class FlashAnimatorListener implements Animator.AnimatorListener {
    public final MainActivity.TeethRainAltController owner;
    public final View view;
    /**
     * Milliseconds, as postDelayed reads them; zero queues the next pulse right away.
     */
    public final int delay;

    public FlashAnimatorListener(MainActivity.TeethRainAltController owner, View view, int delay) {
        this.owner = owner;
        this.view = view;
        this.delay = delay;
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
        // onAnimationEnd also fires after a cancel, so the running check alone ends the loop.
        if (MainActivity.TeethRainAltController.isRunning(owner)) {
            view.postDelayed(() -> MainActivity.TeethRainAltController.accessPulseView(owner, view), delay);
        }
    }
}
