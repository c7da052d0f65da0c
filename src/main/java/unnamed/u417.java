package unnamed;

import java.util.concurrent.Callable;

public final class u417 extends u780
{
    public final Callable<?> callable;
    
    public u417(final Callable<?> callable) {
        this.callable = callable;
    }
    
    @Override
    public void ၼ(final u760 observer) {
        // The handle is given to the observer before the call, so the observer can dispose it
        // while the call runs.
        final u10a4 handle = u561.ၼ();
        observer.ਫ(handle);
        try {
            // The result is discarded; only completion or failure is signalled.
            this.callable.call();
        }
        catch (Throwable t) {
            u756.ၼ(t);
            // Once the handle is disposed, the error goes to th.ၼ instead; completion is likewise
            // skipped.
            if (!handle.ਫ()) {
                observer.ਫ(t);
            }
            else {
                th.ၼ(t);
            }
            return;
        }
        if (!handle.ਫ()) {
            observer.onComplete();
        }
    }
}
