/*
 * Deferred removal task for CommentDialog bubbles. It reads both views from its holder when run,
 * not when built.
 */
package unnamed;

public class CommentBubbleRemover implements Runnable {

  public final CommentBubbleFlightEndListener holder;

  public CommentBubbleRemover(CommentBubbleFlightEndListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    // Removes the holder's image view from the holder's container when the posted task runs.
    holder.container.removeView(holder.imageView);
  }
}
