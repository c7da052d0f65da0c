/*
 * Runnable that ends a sprite animation. It clears the animator's running flag first, then removes
 * the animation's layout from the container it was added to.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class DelayedLayoutRemover implements Runnable {
    public final ViewGroup container;
    public final GameConfig.SpriteAnimator owner;
    public final RelativeLayout layout;

    public DelayedLayoutRemover(final GameConfig.SpriteAnimator owner, final ViewGroup container, final RelativeLayout layout) {
        this.owner = owner;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The flag is cleared before the layout goes, so code that reads it while the view is
        // removed already sees the animator stopped.
        GameConfig.SpriteAnimator.setRunning(this.owner, false);
        this.container.removeView(this.layout);
    }
}
