/*
 * Animator listener for the cloud spawner. When an animation ends and the spawner still reports
 * running, it posts a ViewShowTask on the view after the stored delay. Cancel, repeat and start do
 * nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.view.SurvivalView;

public class DelayedViewShowListener implements Animator.AnimatorListener {
    /**
     * Delay in milliseconds handed to postDelayed.
     */
    public final int delay;
    public final SurvivalView.CloudSpawner owner;
    public final View view;

    public DelayedViewShowListener(final SurvivalView.CloudSpawner owner, final View view, final int delay) {
        this.owner = owner;
        this.view = view;
        this.delay = delay;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Animator also calls onAnimationEnd after a cancel, so this running check alone decides
        // whether the next show is scheduled.
        if (SurvivalView.CloudSpawner.isRunning(this.owner)) {
            this.view.postDelayed(new ViewShowTask(this), this.delay);
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
