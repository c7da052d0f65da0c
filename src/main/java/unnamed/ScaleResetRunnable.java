/*
 * Ends a GameConfig.SpriteAnimator run: clears its running flag through a static accessor, then
 * fades the view.
 */
package unnamed;

import android.view.View;

/**
 * Marks the SpriteAnimator as stopped, then fades its intro view out over the reset delay.
 */
public class ScaleResetRunnable implements Runnable {
    public final GameConfig.SpriteAnimator owner;
    public final View view;

    public ScaleResetRunnable(GameConfig.SpriteAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        GameConfig.SpriteAnimator.setRunning(owner, false);
        // The animator starts by itself, with no start call, and getResetDelay is read as
        // milliseconds.
        view.animate().alpha(0.0f).setDuration(GameConfig.SpriteAnimator.getResetDelay(owner));
    }
}
