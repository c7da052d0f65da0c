/*
 * Posted once to end a balloon overlay. Clearing the flag before removeView means any callback the
 * removal triggers already sees the animator stopped.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.Welcome;

/**
 * Marks the Welcome.BalloonAnimator as stopped, then removes its overlay layout from the container.
 */
public class WelcomeBalloonRemoveLayoutTask implements Runnable {
    public final Welcome.BalloonAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public WelcomeBalloonRemoveLayoutTask(Welcome.BalloonAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        Welcome.BalloonAnimator.setRunning(owner, false);
        // removeView ignores a layout that is no longer a child, so a repeat run only sets the
        // flag again.
        container.removeView(layout);
    }
}
