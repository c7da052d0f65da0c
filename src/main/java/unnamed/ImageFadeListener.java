/*
 * Animation listener for a sprite fade. When the fade ends, it posts an ImageFadeEndTask to the
 * animator's handler and does not run the end work inline. Start and repeat do nothing.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ImageFadeListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final GameConfig.SpriteAnimator owner;
    public final ImageView image;

    public ImageFadeListener(final GameConfig.SpriteAnimator owner, final ViewGroup container, final ImageView image) {
        this.owner = owner;
        this.container = container;
        this.image = image;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Posting delays the end work until after the framework's animation callback has returned,
        // and the task reads the container and image from this listener.
        GameConfig.SpriteAnimator.getHandler(this.owner).post(new ImageFadeEndTask(this));
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
