/*
 * Pairs one FloatingAnimations.FloatingImageAnimator image with its container. When the image's
 * view animation ends, it posts container.removeView to the owner's handler from getHandler, so
 * the view leaves after the callback returns. The start and repeat callbacks are empty, and all
 * fields are final, so each instance serves one image.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Removes a FloatingImageAnimator image from its container once its flight ends.
 */
public class FloatingImageFlightEndListener implements Animation.AnimationListener {
    public final FloatingAnimations.FloatingImageAnimator owner;
    public final ViewGroup container;
    public final ImageView view;

    public FloatingImageFlightEndListener(FloatingAnimations.FloatingImageAnimator owner, ViewGroup container, ImageView view) {
        this.owner = owner;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted, so the view is not removed from inside its own animation callback.
        FloatingAnimations.FloatingImageAnimator.getHandler(owner).post(() -> container.removeView(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
