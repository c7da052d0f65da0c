/*
 * A one-shot task posted to end a FloatingViewAnimator intro: it changes the owner's shared
 * running state, then starts a fade on the view.
 */
package unnamed;

import android.view.View;

/**
 * Marks the FloatingViewAnimator as stopped, then fades its intro view out over the post delay.
 */
public class IntroEndRunnable implements Runnable {
    public final LevelAnimations.FloatingViewAnimator owner;
    public final View view;

    public IntroEndRunnable(LevelAnimations.FloatingViewAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // The flag is cleared before the fade, so code reading the owner's running state already
        // sees it stopped.
        LevelAnimations.FloatingViewAnimator.setRunning(owner, false);
        // ViewPropertyAnimator starts without a start() call. The view only reaches alpha 0 and
        // stays in its parent.
        view.animate().alpha(0.0f).setDuration(LevelAnimations.FloatingViewAnimator.getPostDelay(owner));
    }
}
