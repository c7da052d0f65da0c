/*
 * Animator listener that, when an animation ends, schedules a DelayedHideAction on the view after
 * delayMillis, but only while the owning BubbleAnimator still reports it is running. Start, cancel
 * and repeat callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fentalix.teethsurvival.ResultDialog;

public class DelayedHideListener implements Animator.AnimatorListener {
    public final int delayMillis;
    public final ResultDialog.BubbleAnimator owner;
    public final View view;

    public DelayedHideListener(ResultDialog.BubbleAnimator owner, View view, int delayMillis) {
        this.owner = owner;
        this.view = view;
        this.delayMillis = delayMillis;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation reaches this
        // check too; a stopped owner gets no delayed action queued.
        if (ResultDialog.BubbleAnimator.isRunning(this.owner)) {
            this.view.postDelayed(new DelayedHideAction(this), this.delayMillis);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }
}
