/*
 * Serves as a delayed stop step for a BubbleAnimationHelper; getStopDelay also sets the fade
 * length in milliseconds.
 */
package unnamed;

import android.view.View;

/**
 * Marks the BubbleAnimationHelper as stopped, then fades its intro view out over the stop delay.
 */
public class PulseStarter implements Runnable {
    public final RefreshBubbleAnimator.BubbleAnimationHelper owner;
    public final View view;

    public PulseStarter(RefreshBubbleAnimator.BubbleAnimationHelper owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        RefreshBubbleAnimator.BubbleAnimationHelper.setRunning(owner, false);
        // ViewPropertyAnimator starts by itself without a start call; the view is only faded here,
        // not removed or hidden.
        view.animate().alpha(0.0f).setDuration(RefreshBubbleAnimator.BubbleAnimationHelper.getStopDelay(owner));
    }
}
