package unnamed;

public class ViewRemover2 implements Runnable {
    public final ImageFadeListener2 owner;

    public ViewRemover2(ImageFadeListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reads the owner's container and image when it runs, not when it is constructed.
        owner.container.removeView(owner.image);
    }
}
