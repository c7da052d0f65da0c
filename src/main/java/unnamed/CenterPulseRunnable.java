/*
 * Timed stop for a DeviceUtils.FallingImageAnimator, built from the owner and the view to fade.
 * The flag is cleared before the fade starts, so running reads false for the whole fade.
 */
package unnamed;

import android.view.View;

/**
 * Marks the FallingImageAnimator as stopped, then fades its intro view out over the outro duration.
 */
public class CenterPulseRunnable implements Runnable {
    public final DeviceUtils.FallingImageAnimator owner;
    public final View view;

    public CenterPulseRunnable(DeviceUtils.FallingImageAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        DeviceUtils.FallingImageAnimator.setRunning(owner, false);
        // The view stays attached and only ends at alpha zero.
        view.animate().alpha(0.0f).setDuration(DeviceUtils.FallingImageAnimator.getOutroDuration(owner));
    }
}
