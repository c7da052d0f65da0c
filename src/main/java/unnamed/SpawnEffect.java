/*
 * Groups a small spawner whose fixed settings and running flag are read through static accessors
 * that take the instance. Its spawn methods each add one blank ImageView to the given container.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

// Holder of the Spawner overlay effect.
public class SpawnEffect {

    // Adds random batches of images to a container every interval while running.
    public static class Spawner {
        public final Random random = new Random();
        /**
         * As a nextInt bound, countRange 3 gives 0, 1 or 2; added to minCount 2, that is 2 to 4.
         */
        public final int countRange = 3;
        public final int minCount = 2;
        public final int intervalMs = 1000;
        /**
         * False until set elsewhere; nothing in this class changes it.
         */
        public boolean running;

        public static Random getRandom(Spawner spawner) {
            return spawner.random;
        }

        public static int getCountRange(Spawner spawner) {
            return spawner.countRange;
        }

        public static int getMinCount(Spawner spawner) {
            return spawner.minCount;
        }

        public static boolean isRunning(Spawner spawner) {
            return spawner.running;
        }

        public static int getIntervalMs(Spawner spawner) {
            return spawner.intervalMs;
        }

        public static int getIntervalMillis(Spawner spawner) {
            return spawner.intervalMs;
        }

        public static void spawnItem(Spawner spawner, ViewGroup container) {
            // The new ImageView has no image and takes the container's default layout params.
            container.addView(new ImageView(container.getContext()));
        }

        public static void spawnInto(Spawner spawner, ViewGroup container) {
            container.addView(new ImageView(container.getContext()));
        }
    }
}
