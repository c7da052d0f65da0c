/*
 * A one-shot Runnable bound to a single animator and view; it stops the animator before the fade
 * starts.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.base.BaseActivity;

/**
 * Marks the BaseActivity.FallingImageAnimator as stopped, then fades its intro view out over
 * getRemoveDelay.
 */
public class ViewHideTask implements Runnable {
    public final BaseActivity.FallingImageAnimator owner;
    public final View view;

    public ViewHideTask(BaseActivity.FallingImageAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        BaseActivity.FallingImageAnimator.setRunning(owner, false);
        // Only alpha changes and the view stays in its parent. The fade length is getRemoveDelay's
        // value in milliseconds.
        view.animate().alpha(0.0f).setDuration(BaseActivity.FallingImageAnimator.getRemoveDelay(owner));
    }
}
