/*
 * An animation listener for one flying image: the start and repeat callbacks do nothing, and only
 * the end callback acts. The owner, container and image are fixed at construction, while the
 * owner's handler is looked up only when the flight ends.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.teethsurvival.base.BackDialog;

/**
 * When an image's flight ends, posts its removal from the container to the
 * BackDialog.BalloonAnimator's handler.
 */
public class BackBalloonFlightEndListener implements Animation.AnimationListener {
    public final BackDialog.BalloonAnimator owner;
    public final ViewGroup container;
    public final ImageView image;

    public BackBalloonFlightEndListener(BackDialog.BalloonAnimator owner, ViewGroup container, ImageView image) {
        this.owner = owner;
        this.container = container;
        this.image = image;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted so the view is not removed from inside its own animation callback.
        BackDialog.BalloonAnimator.getHandler(owner).post(() -> container.removeView(image));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
