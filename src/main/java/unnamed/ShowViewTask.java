/*
 * Ends a FloatingAnimations.FloatingImageAnimator run: clears its started flag, then fades the
 * view to transparent.
 */
package unnamed;

import android.view.View;

/**
 * Marks the FloatingImageAnimator as stopped, then fades its intro view out over the max delay.
 */
public class ShowViewTask implements Runnable {
    public final FloatingAnimations.FloatingImageAnimator owner;
    public final View view;

    public ShowViewTask(FloatingAnimations.FloatingImageAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        FloatingAnimations.FloatingImageAnimator.setStarted(owner, false);
        // The flag is cleared before the fade begins, and getMaxDelay is read as milliseconds.
        view.animate().alpha(0.0f).setDuration(FloatingAnimations.FloatingImageAnimator.getMaxDelay(owner));
    }
}
