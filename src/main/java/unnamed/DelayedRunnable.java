/*
 * When run, posts a StartRunnable on a new Handler after the settings' delay, converted from
 * seconds to milliseconds (e.g. 3 becomes 3000).
 */
package unnamed;

import android.os.Handler;

public class DelayedRunnable implements Runnable {
    public final Settings settings;

    public DelayedRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new StartRunnable(this), Settings.getDelaySeconds(settings) * 1000);
    }
}
