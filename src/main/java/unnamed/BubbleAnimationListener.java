/*
 * One end-of-flight listener shared by three kinds of animator. Each public constructor takes the
 * handler from its owner and keeps only that handler, so the listener holds no reference to the
 * owner. The start and repeat callbacks do nothing.
 */
package unnamed;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Removes a finished bubble from its container once its flight ends.
 */
public class BubbleAnimationListener implements Animation.AnimationListener {
    /**
     * Resolved once, in the constructor, so a handler that the owner swaps in later is not used.
     */
    public final Handler handler;
    public final ViewGroup container;
    public final ImageView bubble;

    public BubbleAnimationListener(LevelAnimations.FloatingViewAnimator owner, ViewGroup container, ImageView bubble) {
        this(LevelAnimations.FloatingViewAnimator.getHandler(owner), container, bubble);
    }

    public BubbleAnimationListener(TeethAnimations.FloatingBubbleAnimator owner, ViewGroup container, ImageView bubble) {
        this(TeethAnimations.FloatingBubbleAnimator.getHandler(owner), container, bubble);
    }

    public BubbleAnimationListener(RefreshBubbleAnimator.BubbleAnimationHelper owner, ViewGroup container, ImageView bubble) {
        this(RefreshBubbleAnimator.BubbleAnimationHelper.getHandler(owner), container, bubble);
    }

    /**
     * The only place the fields are assigned; the public constructors differ only in where the
     * handler comes from.
     */
    private BubbleAnimationListener(Handler handler, ViewGroup container, ImageView bubble) {
        this.handler = handler;
        this.container = container;
        this.bubble = bubble;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted, so the view is not removed from inside its own animation callback.
        handler.post(() -> container.removeView(bubble));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
