/*
 * Pairs one SurvivalView.FloatSpawner flyer with its container. When the flyer's view animation
 * ends, it posts container.removeView to the spawner's handler from getHandler, so the view leaves
 * after the callback returns. The start and repeat callbacks are empty, and all fields are final,
 * so each instance serves one flyer.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Removes a FloatSpawner flyer from its container once its flight ends.
 */
public class FloatSpawnerFlightEndListener implements Animation.AnimationListener {
    public final SurvivalView.FloatSpawner owner;
    public final ViewGroup container;
    public final ImageView view;

    public FloatSpawnerFlightEndListener(SurvivalView.FloatSpawner owner, ViewGroup container, ImageView view) {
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
        SurvivalView.FloatSpawner.getHandler(owner).post(() -> container.removeView(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
