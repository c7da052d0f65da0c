/*
 * parent and child must be set before the animation ends. The listener passes itself to
 * ChildViewRemover, which reads both fields.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

// Once the bubble's animation ends, posts a ChildViewRemover that detaches it from its parent.
public class BubbleAnimationEndListener implements Animation.AnimationListener {
    public ViewGroup parent;
    public View child;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted on the parent, so the removal waits until this animation callback has returned.
        parent.post(new ChildViewRemover(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
