/*
 * Animator listener that acts only on animation end: while the bubble spawner reports running, it
 * posts a RestartRunnable to the target view after the stored delay. Cancel, repeat and start
 * events are ignored.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.view.SurvivalView;

public class DelayedRestartListener implements Animator.AnimatorListener {
    public final SurvivalView.BubbleSpawner survivalView;
    public final View target;
    public final int delayMillis;

    public DelayedRestartListener(SurvivalView.BubbleSpawner bubbleSpawner, View view, int i) {
        this.survivalView = bubbleSpawner;
        this.target = view;
        this.delayMillis = i;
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
        if (SurvivalView.BubbleSpawner.isRunning(survivalView)) {
            // The int delay is widened to long milliseconds; e.g. 500 runs the restart half a
            // second later.
            target.postDelayed(new RestartRunnable(this), (long) delayMillis);
        }
    }
}
