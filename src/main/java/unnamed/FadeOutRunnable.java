/*
 * When run, marks the owning bubble effect as no longer running, then fades the given view to
 * fully transparent over the effect's delay duration.
 */
package unnamed;

import android.view.View;

// 淡出气泡
public class FadeOutRunnable implements Runnable {
    public final AdManager.BubbleEffect owner;

    public final View view;

    public FadeOutRunnable(AdManager.BubbleEffect owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        AdManager.BubbleEffect.setRunning(this.owner, false);
        this.view.animate().alpha(0.0F).setDuration(AdManager.BubbleEffect.getDelay(this.owner));
    }
}
