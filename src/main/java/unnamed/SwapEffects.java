/*
 * Bundles a two-image cross-fade. The alpha endpoints for each image are fixed fields read through
 * static getters, and animateImage runs one alpha animation per call.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

// Holder of the ImageSwapper overlay effect.
public class SwapEffects {

    // Cross-fades two images: the first from its start to its end alpha, the second the other way.
    public static class ImageSwapper {
        /**
         * The first image goes from 0 to 1 and the second from 1 to 0, so one fades in as the
         * other fades out.
         */
        public final float firstStart = 0.0f;
        public final float firstEnd = 1.0f;
        public final float secondStart = 1.0f;
        public final float secondEnd = 0.0f;
        public boolean running;

        public static boolean isRunning(ImageSwapper swapper) {
            return swapper.running;
        }

        public static float getFirstStart(ImageSwapper swapper) {
            return swapper.firstStart;
        }

        public static float getFirstEnd(ImageSwapper swapper) {
            return swapper.firstEnd;
        }

        public static float getSecondStart(ImageSwapper swapper) {
            return swapper.secondStart;
        }

        public static float getSecondEnd(ImageSwapper swapper) {
            return swapper.secondEnd;
        }

        public static void animateImage(ImageSwapper swapper, ImageView image, float start, float end) {
            // A new ObjectAnimator starts at once with the default duration and is not kept, so
            // nothing here can cancel it.
            ObjectAnimator.ofFloat(image, "alpha", start, end).start();
        }
    }
}
