/*
 * Runnable that detaches a child view from its parent. It reads both from the given animation-end
 * listener when it runs, not when it is constructed.
 */
package unnamed;

public class ChildViewRemover implements Runnable {
    public final BubbleAnimationEndListener target;

    public ChildViewRemover(final BubbleAnimationEndListener target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.parent.removeView(this.target.child);
    }
}
