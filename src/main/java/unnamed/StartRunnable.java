/*
 * Keeps nothing from its DelayedRunnable argument, and running it does nothing.
 */
package unnamed;

public class StartRunnable implements Runnable {
    public StartRunnable(DelayedRunnable owner) {
    }

    @Override
    public void run() {
    }
}
