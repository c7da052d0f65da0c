/*
 * An animation listener attached to one CloudSpawner flyer. Only the end callback acts, by posting
 * removal work to the spawner's handler.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Removes a CloudSpawner flyer from its container, through an OverlayRemover, once its flight
 * ends.
 */
public class OverlayHolder implements Animation.AnimationListener {
    public final SurvivalView.CloudSpawner owner;
    public final ViewGroup container;
    /**
     * The flyer view this listener is attached to.
     */
    public final ImageView view;

    public OverlayHolder(SurvivalView.CloudSpawner owner, ViewGroup container, ImageView view) {
        this.owner = owner;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The remover gets this holder, which carries the owner, the container and the view it was
     * built with.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted, so the view is not removed from inside its own animation callback.
        SurvivalView.CloudSpawner.getHandler(owner).post(new OverlayRemover(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
