/*
 * Runnable that detaches the holder's view from the holder's container when it runs.
 */
package unnamed;

public class RemoveViewTask implements Runnable {
    public final ViewHolder holder;

    public RemoveViewTask(ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.removeView(holder.view);
    }
}
