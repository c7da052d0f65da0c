/*
 * Cleans up after one spawned image. Once its view Animation ends, the removal is handed to the
 * SparkleAnimator's handler rather than done inline.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.teethsurvival.ResultDialog;

/**
 * When a spawned image finishes its flight, posts its removal from the container to the owner's
 * handler.
 */
public class SparkleSpawnListener implements Animation.AnimationListener {
    public final ResultDialog.SparkleAnimator owner;
    public final ViewGroup container;
    public final ImageView imageView;

    /**
     * One listener belongs to one image, since it holds the exact ImageView to take out of the
     * container.
     */
    public SparkleSpawnListener(ResultDialog.SparkleAnimator owner, ViewGroup container, ImageView imageView) {
        this.owner = owner;
        this.container = container;
        this.imageView = imageView;
    }

    /**
     * Start and repeat need no work; only the end of the flight matters.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted so the view is not removed from inside its own animation callback.
        ResultDialog.SparkleAnimator.getHandler(owner).post(() -> container.removeView(imageView));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
