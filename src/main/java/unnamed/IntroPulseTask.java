/*
 * A one-shot task posted to end a FloatingBubbleAnimator intro: it updates the owner's running
 * flag, then fades the view.
 */
package unnamed;

import android.view.View;

/**
 * Marks the FloatingBubbleAnimator as stopped, then fades its intro view out over the post delay.
 */
public class IntroPulseTask implements Runnable {
    public final TeethAnimations.FloatingBubbleAnimator owner;
    public final View view;

    public IntroPulseTask(TeethAnimations.FloatingBubbleAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // The flag is set false before the fade begins, so readers see the intro as stopped at
        // once.
        TeethAnimations.FloatingBubbleAnimator.setRunning(owner, false);
        // The fade starts on its own and lasts getPostDelay. The view is left attached at alpha 0.
        view.animate().alpha(0.0f).setDuration(TeethAnimations.FloatingBubbleAnimator.getPostDelay(owner));
    }
}
