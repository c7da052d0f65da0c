/*
 * A listener for one spawned image of an AdManager.BubbleEffect. It keeps the owner, container and
 * image, but only the end callback acts. The owner's handler is fetched when the flight ends, not
 * when the listener is built.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * When a spawned image finishes its flight, posts its removal from the container to the owner's
 * handler.
 */
public class BubbleFlyListener implements Animation.AnimationListener {
    public final AdManager.BubbleEffect owner;
    public final ViewGroup container;
    public final ImageView imageView;

    public BubbleFlyListener(AdManager.BubbleEffect owner, ViewGroup container, ImageView imageView) {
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
        AdManager.BubbleEffect.getHandler(owner).post(() -> container.removeView(imageView));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
