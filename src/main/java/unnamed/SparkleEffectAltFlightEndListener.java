/*
 * Animation listener tied to one spawned ImageView of a ScoreDialog.SparkleEffectAlt and the
 * parent it is removed from.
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
public class SparkleEffectAltFlightEndListener implements Animation.AnimationListener {
    /**
     * Only its handler is used, to run the removal later.
     */
    public final ScoreDialog.SparkleEffectAlt owner;
    public final ViewGroup parent;
    /**
     * Removed from parent as given; the view's current parent is never checked.
     */
    public final ImageView view;

    public SparkleEffectAltFlightEndListener(ScoreDialog.SparkleEffectAlt owner, ViewGroup parent, ImageView view) {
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
        ScoreDialog.SparkleEffectAlt.getHandler(owner).post(() -> parent.removeView(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
