/*
 * The timer works through TimerObserver, which plays three roles: it is the disposable given to
 * the observer, the task scheduled on the scheduler, and the holder of that scheduled task. When
 * it runs, it calls onComplete on the downstream observer.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Scheduler;

/**
 * Completes once, with no value, after delay in unit on the given scheduler.
 */
public final class CompletableTimer extends Completable {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public CompletableTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Suppose the observer disposes inside onSubscribe. DisposableHelper.replace then finds
        // the reference already disposed and disposes the newly scheduled task at once. The timer
        // is cancelled even though it was scheduled after the dispose.
        TimerObserver run = new TimerObserver(observer);
        // Downstream receives the disposable before scheduling, so it can dispose early.
        observer.onSubscribe(run);

        // The scheduled task is stored in this reference, so dispose() cancels it.
        run.replace(scheduler.scheduleDirect(run, delay, unit));
    }

    /**
     * Extends AtomicReference so the scheduled task is swapped or disposed atomically, whichever
     * of replace and dispose comes first.
     */
    static final class TimerObserver extends AtomicReference<Disposable> implements Disposable, Runnable {

        public static final long serialVersionUID = 3167244060586201109L;
        public final CompletableObserver downstream;

        public TimerObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            // Marks the reference as disposed and disposes any scheduled task it held.
            DisposableHelper.dispose(this);
        }

        @Override
        public void run() {
            downstream.onComplete();
        }

        public void replace(Disposable d) {
            DisposableHelper.replace(this, d);
        }
    }
}
