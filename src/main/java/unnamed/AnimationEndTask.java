/*
 * A Runnable that detaches listener.bubble from listener.container. Both fields are read only when
 * run executes, so it uses whatever they hold at that moment.
 */
package unnamed;

/**
 * Removes the listener's finished image from its container when the posted task runs.
 */
public class AnimationEndTask implements Runnable {
    public final AnimationEndListener listener;

    public AnimationEndTask(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.container.removeView(listener.bubble);
    }
}
