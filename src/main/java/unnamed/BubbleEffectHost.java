/*
 * A container class for the nested BubbleEffect, which keeps a shared Random, three fixed numbers
 * and a running flag. Its static accessors take the effect instance and return those fields.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

// Holder of the BubbleEffect overlay effect.
public class BubbleEffectHost {

    // Adds random batches of bubbles to a container every alpha duration while running.
    public static class BubbleEffect {
        public final Random random = new Random();
        /**
         * These values are fixed at construction with no setters; only running can change, and it
         * starts false.
         */
        public final int maxScale = 4;
        public final int repeatCount = 2;
        public final int alphaDuration = 400;
        public boolean running;

        public static Random getRandom(BubbleEffect effect) {
            return effect.random;
        }

        public static int getMaxScale(BubbleEffect effect) {
            return effect.maxScale;
        }

        public static int getRepeatCount(BubbleEffect effect) {
            return effect.repeatCount;
        }

        public static boolean isRunning(BubbleEffect effect) {
            return effect.running;
        }

        public static int getAlphaDuration(BubbleEffect effect) {
            return effect.alphaDuration;
        }

        public static void spawnFromOuter(BubbleEffect effect, ViewGroup outer) {
            // Adds an ImageView with no image and the outer container's default layout params; the
            // effect's fields are not read.
            outer.addView(new ImageView(outer.getContext()));
        }
    }
}
