/*
 * Only BubbleController lives here: a set of fixed tuning values and a running flag, exposed
 * through static getters instead of instance methods. Its spawnBubble appends one blank ImageView,
 * created from the container's Context, to the container.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

// Holder of the BubbleController overlay effect.
public class ImageUtils {

    // Adds random batches of bubbles to a container every repeat delay while running.
    public static class BubbleController {
        public final Random random = new Random();
        public final int maxCount = 3;
        public final int minCount = 2;
        public final int repeatDelay = 1000;
        public boolean running;

        public static Random getRandom(BubbleController bubbles) {
            return bubbles.random;
        }

        public static int getMaxCount(BubbleController bubbles) {
            return bubbles.maxCount;
        }

        public static int getMinCount(BubbleController bubbles) {
            return bubbles.minCount;
        }

        public static boolean isRunning(BubbleController bubbles) {
            return bubbles.running;
        }

        public static int getRepeatDelay(BubbleController bubbles) {
            return bubbles.repeatDelay;
        }

        public static void spawnBubble(BubbleController bubbles, ViewGroup container) {
            // The new ImageView gets no drawable or layout params here, so addView applies the
            // container's default layout params.
            container.addView(new ImageView(container.getContext()));
        }
    }
}
