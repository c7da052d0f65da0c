/*
 * Listener on one spawned ImageView's flight for a ScoreDialog.SparkleEffect; the removal itself
 * runs as a ViewRemovalTask on the owner's handler.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.teethsurvival.score.ScoreDialog;

/**
 * When a spawned image finishes its flight, posts its removal from the container to the owner's
 * handler.
 */
public class SparkleEffectFlightEndListener implements Animation.AnimationListener {
    public final ScoreDialog.SparkleEffect owner;
    /**
     * ViewRemovalTask is built from this listener, not from parent and view directly.
     */
    public final ViewGroup parent;
    public final ImageView view;

    public SparkleEffectFlightEndListener(ScoreDialog.SparkleEffect owner, ViewGroup parent, ImageView view) {
        this.owner = owner;
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted so the view is not removed from inside its own animation callback.
        ScoreDialog.SparkleEffect.getHandler(owner).post(new ViewRemovalTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
