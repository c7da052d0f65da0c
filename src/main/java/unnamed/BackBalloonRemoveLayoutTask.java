/*
 * Ends a balloon run in two steps, in order. The owner's running flag is cleared first, so
 * anything that reads isRunning afterwards already sees it stopped, and then the whole overlay
 * layout is detached from the container.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.base.BackDialog;

/**
 * Marks the BackDialog.BalloonAnimator as stopped, then removes its overlay layout from the
 * container.
 */
public class BackBalloonRemoveLayoutTask implements Runnable {
    public final BackDialog.BalloonAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public BackBalloonRemoveLayoutTask(BackDialog.BalloonAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        BackDialog.BalloonAnimator.setRunning(owner, false);
        container.removeView(layout);
    }
}
