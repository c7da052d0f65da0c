/*
 * Runnable that removes the holder's view from the holder's container.
 */
package unnamed;

public class OverlayRemover implements Runnable {
  public final OverlayHolder overlay;

  public OverlayRemover(OverlayHolder overlay) {
    this.overlay = overlay;
  }

  @Override
  public void run() {
    overlay.container.removeView(overlay.view);
  }
}
