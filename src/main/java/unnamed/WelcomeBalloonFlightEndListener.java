/*
 * Animation listener for one Welcome balloon image. When the flight ends, it posts a lambda to the
 * BalloonAnimator's handler that removes the image from its container. The handler is fetched at
 * that moment, and the lambda reads container and image from this listener's final fields.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.teethsurvival.Welcome;

/**
 * When an image's flight ends, posts its removal from the container to the
 * Welcome.BalloonAnimator's handler.
 */
public class WelcomeBalloonFlightEndListener implements Animation.AnimationListener {
    /**
     * Provides the handler only; no other state of the owner is touched.
     */
    public final Welcome.BalloonAnimator owner;
    public final ViewGroup container;
    public final ImageView image;

    public WelcomeBalloonFlightEndListener(Welcome.BalloonAnimator owner, ViewGroup container, ImageView image) {
        this.owner = owner;
        this.container = container;
        this.image = image;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Only this callback acts. An infinitely repeating animation never ends, so its image would
     * never be removed.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted so the view is not removed from inside its own animation callback.
        Welcome.BalloonAnimator.getHandler(owner).post(() -> container.removeView(image));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
