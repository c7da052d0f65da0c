/*
 * Final step of a SurvivalView.BubbleSpawner overlay. The flag is cleared before the layout is
 * removed. The flyer batch loop tests isRunning before reposting, so it stops instead of adding
 * flyers to a container that no longer shows the overlay.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Ends a BubbleSpawner overlay: clears the running flag, then removes the layout from its container.
 */
public class BubbleSpawnerRemoveLayoutRunnable implements Runnable {
    public final SurvivalView.BubbleSpawner owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public BubbleSpawnerRemoveLayoutRunnable(SurvivalView.BubbleSpawner owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        SurvivalView.BubbleSpawner.setRunning(owner, false);
        container.removeView(layout);
    }
}
