/*
 * Runnable that adds a random number of bubbles through BubbleHolder and reposts itself every
 * intervalMs while the holder is running.
 */
package unnamed;

import android.view.ViewGroup;

import com.fentalix.teethsurvival.base.BaseDialogFragment.BubbleHolder;

public class BubbleLoop implements Runnable {

    public final BubbleHolder holder;
    public final ViewGroup group;

    public BubbleLoop(BubbleHolder holder, ViewGroup group) {
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void run() {
        // count lies in [min, min + range); range 3 and min 2 give 2 to 4. Random.nextInt throws
        // if the range is not positive.
        int count = BubbleHolder.getRandom(holder).nextInt(BubbleHolder.getBubbleRange(holder)) + BubbleHolder.getMinBubbles(holder);

        for (int i = 0; i < count; ++i) {
            BubbleHolder.addBubble(holder, this.group);
        }

        // Checked after adding, so the last run still adds its bubbles before the loop stops.
        if (BubbleHolder.isRunning(holder)) {
            this.group.postDelayed(this, BubbleHolder.getIntervalMs(holder));
        }

    }
}
