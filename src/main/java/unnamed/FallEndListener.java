/*
 * Listens to a view animation and acts only at its end, removing one ImageView from its container
 * by posting the removal to the handler that TeethRainController exposes through getHandler. The
 * start and repeat callbacks do nothing. All three fields are fixed at construction, so one
 * listener serves exactly one image.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.teethsurvival.MainActivity;

/**
 * When an image's flight ends, posts its removal from the container to the TeethRainController's
 * handler.
 */
public class FallEndListener implements Animation.AnimationListener {
    public final MainActivity.TeethRainController owner;
    public final ViewGroup container;
    public final ImageView image;

    public FallEndListener(MainActivity.TeethRainController owner, ViewGroup container, ImageView image) {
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
        MainActivity.TeethRainController.getHandler(owner).post(() -> container.removeView(image));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
