/*
 * Final step of a BaseObserver.RefreshAnimator overlay. It holds the container and the layout that
 * was added to it, so it can detach exactly that layout when run.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Ends a RefreshAnimator overlay: clears the running flag, then removes the layout from its
 * container.
 */
public class BubbleRunnable implements Runnable {
    public final BaseObserver.RefreshAnimator owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public BubbleRunnable(BaseObserver.RefreshAnimator owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The flag is cleared before the layout goes, so any check made after this point sees the
        // animator as stopped.
        BaseObserver.RefreshAnimator.setRunning(owner, false);
        container.removeView(layout);
    }
}
