/*
 * Reads container and image from the ImageFadeListener only when run, so it removes whatever those
 * fields hold at that moment.
 */
package unnamed;

/**
 * Removes the listener's image from its container when the posted task runs.
 */
public class ImageFadeEndTask implements Runnable {
    public final ImageFadeListener listener;

    public ImageFadeEndTask(ImageFadeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.container.removeView(listener.image);
    }
}
