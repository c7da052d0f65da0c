/*
 * Per-image end listener for CommentDialog.BubbleAnimator, paired with CommentBubbleRemover. The
 * listener keeps the animator, container and image, and passes itself to the remover. The remover
 * reads container and imageView from it later.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentalix.teethsurvival.score.CommentDialog;

public class CommentBubbleFlightEndListener implements Animation.AnimationListener {
    public final CommentDialog.BubbleAnimator owner;
    public final ViewGroup container;
    public final ImageView imageView;

    /**
     * The parameters are stored under other names: animator as owner, viewGroup as container, view
     * as imageView.
     */
    public CommentBubbleFlightEndListener(CommentDialog.BubbleAnimator animator, ViewGroup viewGroup, ImageView view) {
        this.owner = animator;
        this.container = viewGroup;
        this.imageView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The removal is posted to the animator's handler, so it runs after this end callback
        // returns; CommentBubbleRemover gets this listener with its container and image view.
        CommentDialog.BubbleAnimator.getHandler(owner).post(new CommentBubbleRemover(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
