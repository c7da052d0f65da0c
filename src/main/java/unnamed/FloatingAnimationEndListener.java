/*
 * Listens to a view animation and does its work only when the animation ends. At that point it
 * posts a ViewRemover built from this listener to the owner's handler. Start and repeat do
 * nothing.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

public class FloatingAnimationEndListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final ImageView image;
    public final AdManager.FloatingViews owner;

    public FloatingAnimationEndListener(AdManager.FloatingViews owner, ViewGroup container, ImageView image) {
        this.owner = owner;
        this.container = container;
        this.image = image;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Posting defers ViewRemover until the handler runs it, after this callback has returned,
        // rather than running it inside the animation callback.
        AdManager.FloatingViews.getHandler(this.owner).post(new ViewRemover(this));
    }
}
