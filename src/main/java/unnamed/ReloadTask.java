package unnamed;

/**
 * Defers a call on the owner that passes the item's two fields plus the callback and extra.
 */
public class ReloadTask implements Runnable {
    public final u453.ua2b item;
    public final u453 owner;
    public final u453.u107c callback;
    public final u453.u51f extra;

    public ReloadTask(final u453.ua2b item, final u453 owner, final u453.u107c callback, final u453.u51f extra) {
        this.item = item;
        this.owner = owner;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public void run() {
        this.owner.ԟ(this.item.ਫ, this.item.ၼ, this.callback, this.extra);
    }
}
