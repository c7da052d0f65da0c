/*
 * Bound to one image of an AnimationHelper.FloatingAnimator, it removes that image when its view
 * animation ends. Unlike the sibling listeners, it posts the removal to the container's own queue
 * through View.post instead of an owner handler, so owner is stored but not read here.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Removes a FloatingAnimator image from its container once its flight ends.
 */
public class FishAnimationListener implements Animation.AnimationListener {
    public final AnimationHelper.FloatingAnimator owner;
    public final ViewGroup container;
    public final ImageView view;

    public FishAnimationListener(AnimationHelper.FloatingAnimator owner, ViewGroup container, ImageView view) {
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
        container.post(() -> container.removeView(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
