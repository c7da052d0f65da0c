/*
 * Runnable that defers a reload. It holds an item, a callback and an extra value, and when run it
 * calls the owner's reload with the item's first and second parts plus those two values.
 */
package unnamed;

public class ReloadTask implements Runnable {
    public final Reloader.Item item;
    public final Reloader owner;
    public final Reloader.Callback callback;
    public final Reloader.Extra extra;

    public ReloadTask(final Reloader.Item item, final Reloader owner, final Reloader.Callback callback, final Reloader.Extra extra) {
        this.item = item;
        this.owner = owner;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public void run() {
        this.owner.reload(this.item.first, this.item.second, this.callback, this.extra);
    }
}
