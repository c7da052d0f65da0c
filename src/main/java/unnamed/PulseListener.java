/*
 * Adapts five owner types to one end-of-animation hook by wrapping each owner's next step in a
 * Runnable at construction. onAnimationEnd posts that Runnable on the view with the stored delay
 * and makes no running check of its own. Any stop check therefore lives in the owner's method or,
 * for RefreshAnimator, inside the lambda.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.score.ScoreDialog;

/**
 * When its animation ends, posts the owner's next step for the view after the delay: the next
 * pulse, which does nothing once the owner has stopped, or for BaseObserver.RefreshAnimator's
 * intro, the frame animations of both views.
 */
public class PulseListener implements Animator.AnimatorListener {
    public final View view;
    public final int delay;
    public final Runnable next;

    public PulseListener(ScoreDialog.SparkleEffect owner, View view, int delay) {
        this(view, delay, () -> ScoreDialog.SparkleEffect.invokePulse(owner, view));
    }

    public PulseListener(RefreshBubbleAnimator.BubbleAnimationHelper owner, View view, int delay) {
        this(view, delay, () -> RefreshBubbleAnimator.BubbleAnimationHelper.pulse(owner, view));
    }

    public PulseListener(FloatingAnimations.FloatingImageAnimator owner, View view, int delay) {
        this(view, delay, () -> FloatingAnimations.FloatingImageAnimator.pulseView(owner, view));
    }

    public PulseListener(DeviceUtils.FallingImageAnimator owner, View view, int delay) {
        this(view, delay, () -> DeviceUtils.FallingImageAnimator.pulse(owner, view));
    }

    /**
     * Posts on the water view with delay 0, which still defers the step to a later pass of the
     * message queue. The water view plays the bubble ids at getIntervalMs, and waterBg plays the
     * frame ids at getFrameInterval.
     */
    public PulseListener(BaseObserver.RefreshAnimator owner, View water, View waterBg) {
        this(water, 0, () -> {
            // Checked when the posted step runs, so a stop before then skips both frame
            // animations.
            if (BaseObserver.RefreshAnimator.isRunning(owner)) {
                BaseObserver.RefreshAnimator.playFrames(owner, water, BaseObserver.RefreshAnimator.getBubbleIds(owner),
                        BaseObserver.RefreshAnimator.getIntervalMs(owner));
                BaseObserver.RefreshAnimator.playFrames(owner, waterBg, BaseObserver.RefreshAnimator.getFrameIds(owner),
                        BaseObserver.RefreshAnimator.getFrameInterval(owner));
            }
        });
    }

    private PulseListener(View view, int delay, Runnable next) {
        this.view = view;
        this.delay = delay;
        this.next = next;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This also runs after a cancel, because Animator calls onAnimationEnd after
        // onAnimationCancel.
        view.postDelayed(next, delay);
    }
}
