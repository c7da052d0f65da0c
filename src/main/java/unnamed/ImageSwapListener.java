/*
 * Keeps an image swap animation looping. When an animation ends and the owning swapper still
 * reports that it is running, both images are animated again. Each image uses its own start and
 * end values, which are read from the swapper every time.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

public class ImageSwapListener implements Animator.AnimatorListener {
    public final SwapEffects.ImageSwapper owner;
    public final ImageView firstImage;
    public final ImageView secondImage;

    public ImageSwapListener(SwapEffects.ImageSwapper swapper, ImageView firstImage, ImageView secondImage) {
        owner = swapper;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    /**
     * Cancel, start and repeat events are ignored, so only the end of an animation starts the next
     * round.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (SwapEffects.ImageSwapper.isRunning(owner)) {
            SwapEffects.ImageSwapper.animateImage(owner, this.firstImage, SwapEffects.ImageSwapper.getFirstStart(owner), SwapEffects.ImageSwapper.getFirstEnd(owner));
            SwapEffects.ImageSwapper.animateImage(owner, this.secondImage, SwapEffects.ImageSwapper.getSecondStart(owner), SwapEffects.ImageSwapper.getSecondEnd(owner));
        }
    }
}
