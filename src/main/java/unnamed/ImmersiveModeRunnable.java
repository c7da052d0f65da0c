/*
 * Sets the activity's window decor view system UI flags, chosen by whether the activity is in
 * immersive mode; it touches a view, so run it on the UI thread.
 */
package unnamed;

import com.ironsource.sdk.controller.ControllerActivity;

public class ImmersiveModeRunnable implements Runnable {

    public final ControllerActivity activity;

    public ImmersiveModeRunnable(ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().getDecorView().setSystemUiVisibility(DebugUtils.getSystemUiFlags(ControllerActivity.isImmersiveMode(activity)));
    }
}
