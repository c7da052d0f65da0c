/*
 * Runnable that removes the listener's view from the listener's parent when it runs.
 */
package unnamed;

public class ViewRemovalTask implements Runnable {
    public final SparkleEffectFlightEndListener listener;

    public ViewRemovalTask(SparkleEffectFlightEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.parent.removeView(listener.view);
    }
}
