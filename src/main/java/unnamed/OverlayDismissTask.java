/*
 * Runnable that ends a flying-image animation and takes its layout out of the container.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class OverlayDismissTask implements Runnable {

  public final FlyingImageHost.FlyingImageAnimator dialog;
  public final ViewGroup container;
  public final RelativeLayout layout;

  public OverlayDismissTask(FlyingImageHost.FlyingImageAnimator dialog, ViewGroup container, RelativeLayout layout) {
    this.dialog = dialog;
    this.container = container;
    this.layout = layout;
  }

  @Override
  public void run() {
    // Clearing the running flag first marks the animator as stopped before its layout leaves the
    // container.
    FlyingImageHost.FlyingImageAnimator.setRunning(dialog, false);
    container.removeView(layout);
  }
}
