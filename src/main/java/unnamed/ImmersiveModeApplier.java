/*
 * Runnable that sets the activity's window decor system UI flags, chosen by SystemUiHelper from
 * whether the activity is in immersive mode.
 */
package unnamed;

import com.ironsource.sdk.controller.OpenUrlActivity;

public class ImmersiveModeApplier implements Runnable {
  public final OpenUrlActivity activity;

  public ImmersiveModeApplier(OpenUrlActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.getWindow().getDecorView().setSystemUiVisibility(SystemUiHelper.getUiFlags(OpenUrlActivity.isImmersiveMode(activity)));
  }
}
