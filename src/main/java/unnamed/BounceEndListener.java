/*
 * Chains the pulses of one view: each time a pulse animator ends, the next triggerBounce is posted
 * on the view after delay milliseconds. The pulses repeat for as long as the spawner is running.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.GameActivity;

/**
 * When a pulse ends, pulses the view again after the given delay while the
 * GameActivity.TeethSpawner is running.
 */
public class BounceEndListener implements Animator.AnimatorListener {
    public final GameActivity.TeethSpawner owner;
    public final View view;
    public final int delay;

    public BounceEndListener(GameActivity.TeethSpawner owner, View view, int delay) {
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
        if (GameActivity.TeethSpawner.isRunning(owner)) {
            // The running check happens when a pulse ends, not when the posted task runs. If the
            // spawner stops during the delay, one more pulse can still start.
            view.postDelayed(() -> GameActivity.TeethSpawner.triggerBounce(owner, view), delay);
        }
    }
}
