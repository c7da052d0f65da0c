/*
 * Ends the FlyingImageAnimator's intro. The running flag is cleared before the fade starts, and
 * the animator's refresh delay is reused as the fade length.
 */
package unnamed;

import android.view.View;

/**
 * Marks the FlyingImageAnimator as stopped, then fades its intro view out over the refresh delay.
 */
public class DelayedViewTask implements Runnable {
    public final TileLayoutFactory.FlyingImageAnimator owner;
    public final View view;

    public DelayedViewTask(TileLayoutFactory.FlyingImageAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        TileLayoutFactory.FlyingImageAnimator.setRunning(owner, false);
        view.animate().alpha(0.0f).setDuration(TileLayoutFactory.FlyingImageAnimator.getRefreshDelay(owner));
    }
}
