/*
 * Gives each subscriber its own resource. supplier creates it, completableFunction maps it to a
 * source that is then subscribed, and disposer releases it. With eager set, the release happens
 * before the terminal signal goes downstream, and a release failure replaces or joins that signal;
 * otherwise the signal goes first and release failures go to RxJavaPlugins.onError. UsingObserver
 * keeps the resource as its atomic value and swaps in itself as a marker, so completion, error and
 * dispose can race and only the first one releases the resource.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class CompletableUsing<R> extends Completable {

    public final Callable<R> supplier;

    public final Function<? super R, ? extends CompletableSource> completableFunction;

    public final ValueConsumer<? super R> disposer;

    public final boolean eager;

    public CompletableUsing(Callable<R> supplier, Function<? super R, ? extends CompletableSource> completableFunction, ValueConsumer<? super R> disposer, boolean eager) {
        this.supplier = supplier;
        this.completableFunction = completableFunction;
        this.disposer = disposer;
        this.eager = eager;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        R resource;

        // A failing supplier leaves no resource to release, so only the error is sent.
        try {
            resource = supplier.call();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        CompletableSource s;

        try {
            s = ObjectHelper.requireNonNull(completableFunction.apply(resource), "The completableFunction returned a null CompletableSource");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);

            // The eager release runs before the error is sent; if it also fails, both errors reach
            // the observer together in one CompositeException.
            if (eager) {
                try {
                    disposer.accept(resource);
                } catch (Throwable exc) {
                    Exceptions.throwIfFatal(exc);
                    EmptyDisposable.error(new CompositeException(ex, exc), observer);
                    return;
                }
            }

            EmptyDisposable.error(ex, observer);

            // The non-eager release comes after the observer has already terminated, so a disposer
            // failure can only go to the global error handler.
            if (!eager) {
                try {
                    disposer.accept(resource);
                } catch (Throwable exc) {
                    Exceptions.throwIfFatal(exc);
                    RxJavaPlugins.onError(exc);
                }
            }
            return;
        }

        // From here on the observer owns the resource, and every release goes through its
        // getAndSet.
        s.subscribe(new UsingObserver<R>(observer, resource, disposer, eager));
    }

    static final class UsingObserver<R> extends AtomicReference<Object>
            implements CompletableObserver, Disposable {

        public static final long serialVersionUID = -674404550052917487L;

        public final CompletableObserver downstream;

        public final ValueConsumer<? super R> disposer;

        public final boolean eager;

        public Disposable upstream;

        public UsingObserver(CompletableObserver observer, R resource, ValueConsumer<? super R> disposer, boolean eager) {
            super(resource);
            this.downstream = observer;
            this.disposer = disposer;
            this.eager = eager;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second upstream. Passing this downstream routes a downstream
            // dispose to dispose(), which also releases the resource.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            if (eager) {
                // A value equal to this means dispose already released the resource, so the
                // terminal signal is dropped.
                final Object resource = getAndSet(this);
                if (resource == this) {
                    return;
                }

                // A release failure turns the completion into onError.
                try {
                    disposer.accept((R)resource);
                } catch (final Throwable e) {
                    Exceptions.throwIfFatal(e);
                    downstream.onError(e);
                    return;
                }
            }

            downstream.onComplete();

            if (!eager) {
                disposeResource();
            }
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            if (eager) {
                final Object resource = getAndSet(this);
                if (resource == this) {
                    return;
                }

                // A release failure is joined with the original error in a CompositeException, so
                // neither is lost.
                try {
                    disposer.accept((R)resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    e = new CompositeException(e, ex);
                }
            }

            downstream.onError(e);

            if (!eager) {
                disposeResource();
            }
        }

        @Override
        public void dispose() {
            // Cancels the source, then releases the resource unless a terminal event already did.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
            disposeResource();
        }

        @Override
        public boolean isDisposed() {
            // After termination, upstream is the DISPOSED constant, so this reports true.
            return upstream.isDisposed();
        }

        public void disposeResource() {
            // getAndSet makes the release happen at most once, however many paths call it.
            Object resource = getAndSet(this);
            if (resource != this) {
                try {
                    disposer.accept((R)resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
