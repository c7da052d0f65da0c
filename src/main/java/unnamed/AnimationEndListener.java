/*
 * Animation listener that acts only when an animation ends, posting an AnimationEndTask built
 * around this listener to the host controller's handler. Start and repeat events are ignored.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.teethsurvival.MainActivity;

public class AnimationEndListener implements Animation.AnimationListener {
    public final MainActivity.TeethRainAltController host;
    public final ViewGroup container;
    public final ImageView bubble;

    public AnimationEndListener(MainActivity.TeethRainAltController host, ViewGroup container, ImageView bubble) {
        this.host = host;
        this.container = container;
        this.bubble = bubble;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the end work to a later turn of the handler's loop instead of running it
        // inside the animation callback, and the task receives this listener with the host,
        // container and bubble it holds.
        MainActivity.TeethRainAltController.getHandler(host).post(
                new AnimationEndTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
