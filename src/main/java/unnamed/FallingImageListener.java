/*
 * Ends the life of one falling image: when its view animation finishes, the removal of the view
 * from its container is posted to the handler that DeviceUtils.FallingImageAnimator returns from
 * getHandler. Nothing happens on start or repeat, and owner is used only to reach that handler.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Removes a FallingImageAnimator image from its container once its flight ends.
 */
public class FallingImageListener implements Animation.AnimationListener {
    public final DeviceUtils.FallingImageAnimator owner;
    public final ViewGroup container;
    public final ImageView view;

    public FallingImageListener(DeviceUtils.FallingImageAnimator owner, ViewGroup container, ImageView view) {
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
        DeviceUtils.FallingImageAnimator.getHandler(owner).post(() -> container.removeView(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
