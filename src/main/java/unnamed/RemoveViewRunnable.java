/*
 * Ends a floating image effect when run: the effect is first marked as not running, and then its
 * layout is removed from the parent view group.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class RemoveViewRunnable implements Runnable {
    public final PrefStore.FloatingImageEffect owner;
    public final ViewGroup parent;
    public final RelativeLayout layout;

    public RemoveViewRunnable(PrefStore.FloatingImageEffect effect, ViewGroup viewGroup, RelativeLayout relativeLayout) {
        owner = effect;
        parent = viewGroup;
        layout = relativeLayout;
    }

    @Override
    public void run() {
        PrefStore.FloatingImageEffect.setRunning(owner, false);
        parent.removeView(layout);
    }
}
