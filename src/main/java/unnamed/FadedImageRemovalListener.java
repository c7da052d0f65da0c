/*
 * Removes a faded image. When the fade ends it posts a FadedImageRemover, so the removal runs
 * later on the container's thread instead of inside the animation callback. container and image
 * must be set before the animation ends.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

// Once the image's fade ends, posts a FadedImageRemover that removes it from its container.
public class FadedImageRemovalListener implements Animation.AnimationListener {
    public ViewGroup container;
    public ImageView image;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.post(new FadedImageRemover(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
