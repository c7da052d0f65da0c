/*
 * Ties one image of a BaseObserver.RefreshAnimator to its removal. When the image's view animation
 * ends, it posts container.removeView to the owner's handler from getHandler, so the view leaves
 * after the callback returns. Owner is read only for that handler, and the start and repeat
 * callbacks are empty.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Removes a RefreshAnimator image from its container once its flight ends.
 */
public class FlyListener implements Animation.AnimationListener {
    public final BaseObserver.RefreshAnimator owner;
    public final ViewGroup container;
    public final ImageView view;

    public FlyListener(BaseObserver.RefreshAnimator owner, ViewGroup container, ImageView view) {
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
        BaseObserver.RefreshAnimator.getHandler(owner).post(() -> container.removeView(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
