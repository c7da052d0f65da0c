/*
 * Posted once to tear down a ToothSpawner overlay. The flag is cleared before removeView, so
 * anything the removal triggers already finds the spawner stopped.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Ends a ToothSpawner overlay: clears the running flag, then removes the layout from its container.
 */
public class ToothSpawnerRemoveLayoutRunnable implements Runnable {
    public final SurvivalView.ToothSpawner owner;
    public final ViewGroup container;
    public final RelativeLayout layout;

    public ToothSpawnerRemoveLayoutRunnable(SurvivalView.ToothSpawner owner, ViewGroup container, RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        SurvivalView.ToothSpawner.setRunning(owner, false);
        // removeView ignores a layout that is no longer a child, so a second run only sets the
        // flag again.
        container.removeView(layout);
    }
}
