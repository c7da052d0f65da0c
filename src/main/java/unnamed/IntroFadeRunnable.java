/*
 * A one-shot task that ends the intro of one of two owner types. run() picks the branch by testing
 * animator, clears that owner's running flag, then starts a fade timed by that owner.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.base.BackDialog;

/**
 * Marks its BackDialog.BalloonAnimator or BaseObserver.RefreshAnimator as stopped, then fades the
 * intro view out over the owner's final delay. Only the owner it was built with is set.
 */
public class IntroFadeRunnable implements Runnable {
    /**
     * Non-null only when built through the BalloonAnimator constructor. run() tests this field
     * alone.
     */
    public final BackDialog.BalloonAnimator animator;
    /**
     * Non-null only when built through the RefreshAnimator constructor, and used only when
     * animator is null.
     */
    public final BaseObserver.RefreshAnimator refresher;
    public final View view;

    public IntroFadeRunnable(BackDialog.BalloonAnimator animator, View view) {
        this(animator, null, view);
    }

    public IntroFadeRunnable(BaseObserver.RefreshAnimator refresher, View view) {
        this(null, refresher, view);
    }

    /**
     * Both public constructors lead here, so one owner field is always null.
     */
    private IntroFadeRunnable(BackDialog.BalloonAnimator animator, BaseObserver.RefreshAnimator refresher, View view) {
        this.animator = animator;
        this.refresher = refresher;
        this.view = view;
    }

    @Override
    public void run() {
        if (animator != null) {
            BackDialog.BalloonAnimator.setRunning(animator, false);
            // Fade length comes from getPostDelay for a balloon owner.
            view.animate().alpha(0.0f).setDuration(BackDialog.BalloonAnimator.getPostDelay(animator));
        } else {
            BaseObserver.RefreshAnimator.setRunning(refresher, false);
            // Fade length comes from getFinalDelay for a refresh owner. The view stays attached at
            // alpha 0.
            view.animate().alpha(0.0f).setDuration(BaseObserver.RefreshAnimator.getFinalDelay(refresher));
        }
    }
}
