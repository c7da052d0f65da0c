/*
 * Runnable that, when run, has MyApp.BubbleAnimator spawn a bubble using the held animator and
 * view group.
 */
package unnamed;

import com.fentalix.teethsurvival.base.MyApp;

public class ClearCacheTask implements Runnable {
    public final CacheHolder holder;

    public ClearCacheTask(CacheHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        MyApp.BubbleAnimator.spawnBubbleIn(holder.animator, holder.group);
    }
}
