/*
 * Ties one image spawned by an AdManager.FlyAwayEffect to its removal. The end of its view
 * animation posts container.removeView(imageView) to the handler returned by getHandler. Owner is
 * read only to reach that handler, and nothing runs on start or repeat, so each instance serves
 * one image.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * When a spawned image finishes its flight, posts its removal from the container to the owner's
 * handler.
 */
public class FlyAwayFlyListener implements Animation.AnimationListener {
    public final AdManager.FlyAwayEffect owner;
    public final ViewGroup container;
    public final ImageView imageView;

    public FlyAwayFlyListener(AdManager.FlyAwayEffect owner, ViewGroup container, ImageView imageView) {
        this.owner = owner;
        this.container = container;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted so the view is not removed from inside its own animation callback.
        AdManager.FlyAwayEffect.getHandler(owner).post(() -> container.removeView(imageView));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
