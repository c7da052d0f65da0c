/*
 * Cleans up after one StarSpawner flyer. When its view Animation ends, removal from the container
 * is posted to the StarSpawner's handler.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Removes a StarSpawner flyer from its container once its flight ends.
 */
public class StarSpawnerFlightEndListener implements Animation.AnimationListener {
    /**
     * The owner is needed only for its handler.
     */
    public final SurvivalView.StarSpawner owner;
    public final ViewGroup container;
    public final ImageView view;

    /**
     * Made per flyer, since it holds the one ImageView to remove. Its start and repeat callbacks
     * do nothing.
     */
    public StarSpawnerFlightEndListener(SurvivalView.StarSpawner owner, ViewGroup container, ImageView view) {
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
        SurvivalView.StarSpawner.getHandler(owner).post(() -> container.removeView(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
