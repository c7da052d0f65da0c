/*
 * Animation listener for one flying image. On end it posts a RemoveViewTask built from this
 * holder, so the task gets container and view from these fields.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Holds a flying image and its container; once the flight ends, posts a RemoveViewTask that takes
 * the image out of the container.
 */
public class ViewHolder implements Animation.AnimationListener {
    /**
     * Supplies the handler the removal is posted to. The handler is looked up when the flight
     * ends, not at construction.
     */
    public final TileLayoutFactory.FlyingImageAnimator owner;
    public final ViewGroup container;
    public final View view;

    public ViewHolder(TileLayoutFactory.FlyingImageAnimator owner, ViewGroup container, View view) {
        this.owner = owner;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Only the end callback acts; the start and repeat callbacks are empty.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted, so the view is not removed from inside its own animation callback.
        TileLayoutFactory.FlyingImageAnimator.getHandler(owner).post(new RemoveViewTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
