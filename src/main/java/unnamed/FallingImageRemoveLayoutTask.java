/*
 * A stop task for the falling-image overlay; after it runs, later spawn batches no longer repost
 * themselves.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.base.BaseActivity;

/**
 * Marks the BaseActivity.FallingImageAnimator as stopped, then removes its overlay layout from the
 * container.
 */
public class FallingImageRemoveLayoutTask implements Runnable {
    public final BaseActivity.FallingImageAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public FallingImageRemoveLayoutTask(BaseActivity.FallingImageAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // FallingImageSpawnTask checks isRunning only after each batch, so clearing the flag ends
        // its loop, but a spawn task that is already posted still runs once.
        BaseActivity.FallingImageAnimator.setRunning(owner, false);
        container.removeView(layout);
    }
}
