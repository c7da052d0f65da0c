/*
 * Only a mutable running flag lives here, written through the static setRunning by whoever holds
 * the animator.
 */
package unnamed;

// Holder of the FlyingImageAnimator overlay effect.
public class FlyingImageHost {

    // Flying-image overlay whose running flag OverlayDismissTask clears.
    public static class FlyingImageAnimator {
        public boolean running;

        public static void setRunning(FlyingImageAnimator animator, boolean running) {
            animator.running = running;
        }
    }
}
