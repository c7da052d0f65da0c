/*
 * Runnable that removes a child view from its parent. The second constructor takes both from a
 * floating listener's container and image when it is constructed.
 */
package unnamed;

public class ViewRemover implements Runnable {
    public final ViewAttachment target;

    public ViewRemover(final ViewAttachment target) {
        this.target = target;
    }

    public ViewRemover(final FloatingAnimationEndListener listener) {
        this(new ViewAttachment(listener.container, listener.image));
    }

    @Override
    public void run() {
        this.target.parent.removeView(this.target.child);
    }
}
