package unnamed;

public class BannerRemover implements Runnable {

  public final AnimationEndListener3 holder;

  public BannerRemover(AnimationEndListener3 holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    // Removes the holder's image view from the holder's container when the posted task runs.
    holder.container.removeView(holder.imageView);
  }
}
