/*
 * Passes each item to a predicate and ends the stream when the predicate returns false or throws,
 * disposing upstream before signalling completion or the error to the callbacks. The object itself
 * is the AtomicReference that holds the upstream Disposable, so disposing it cancels the source.
 * The done flag lets each terminal callback run at most once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class ForEachWhileObserver<T>extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    /**
     * Retains serializability
     */
    public static final long serialVersionUID = -4403180040475402120L;

    public final Predicate<? super T> predicate;
    public final ValueConsumer<? super Throwable> onErrorAction;
    public final Action onCompleteAction;

    public boolean done;

    public ForEachWhileObserver(Predicate<? super T> onNext, ValueConsumer<? super Throwable> onError, Action onComplete) {
        this.predicate = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
    }

    /**
     * 输出正常完成的流通知
     *
     */
    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        try {
            onCompleteAction.run();
        } catch (Throwable t) {
            // Fatal errors are rethrown; any other error goes to the global RxJava handler because
            // the stream has already ended.
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce stores only the first Disposable; one that arrives after dispose() is disposed
        // at once.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }


    /**
     * 输出输入流元素
     */
    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        boolean b;
        try {
            b = predicate.test(t);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // A throwing predicate cancels upstream first and then reports the error once.
            dispose();
            onError(e);
            return;
        }
        // A false result ends the stream as a normal completion; true keeps it running.
        if (!b) {
            dispose();
            onComplete();
        }
    }

    /**
     * 输出失败完成的流通知
     */
    @Override
    public void onError(Throwable t) {
        // An error after termination goes to the global handler instead of onErrorAction.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        try {
            onErrorAction.accept(t);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Reports the stream error and the callback's own failure together.
            RxJavaPlugins.onError(new CompositeException(t, ex));
        }
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
