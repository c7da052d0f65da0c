/*
 * A one-shot Runnable that stops a Welcome.BalloonAnimator before fading one view.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.Welcome;

/**
 * Marks the Welcome.BalloonAnimator as stopped, then fades its intro view out over getPostDelay.
 */
public class WelcomeBalloonIntroFadeRunnable implements Runnable {
    public final Welcome.BalloonAnimator owner;
    public final View view;

    public WelcomeBalloonIntroFadeRunnable(Welcome.BalloonAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        Welcome.BalloonAnimator.setRunning(owner, false);
        // Only alpha changes and the view stays attached. The fade length is getPostDelay's value
        // in milliseconds.
        view.animate().alpha(0.0f).setDuration(Welcome.BalloonAnimator.getPostDelay(owner));
    }
}
