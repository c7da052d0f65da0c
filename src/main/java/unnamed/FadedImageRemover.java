/*
 * Takes the owner's image out of the owner's container when run, reaching both only through the
 * owner's public fields.
 */
package unnamed;

public class FadedImageRemover implements Runnable {
    public final FadedImageRemovalListener owner;

    public FadedImageRemover(FadedImageRemovalListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reads the owner's container and image when it runs, not when it is constructed.
        owner.container.removeView(owner.image);
    }
}
