/*
 * Maps each item of a Flowable to a CompletableSource and runs those inner completables side by
 * side, completing once the source and every inner have finished. The subscriber requests up to
 * maxConcurrency items and asks for one more each time an inner finishes. Its AtomicInteger value
 * is the shared count of active participants, the CompositeDisposable holds running inners, and
 * the ErrorCollector gathers failures. With delayErrors, failures are reported only when the count
 * reaches zero; otherwise the first failure disposes everything and is delivered at once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import org.reactivestreams.Subscription;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class FlatMapCompletable<T> extends Completable implements FuseToFlowable<T> {
    /**
     * When false, the first error from the source or any inner ends the whole operation.
     */
    public final boolean delayErrors;
    public final Function<? super T, ? extends CompletableSource> mapper;
    public final int prefetch;
    public final Flowable<T> source;

    /**
     * The AtomicInteger value counts the source plus each inner still running; whichever call
     * moves it to zero delivers the final signal.
     */
    static final class FlatMapCompletableSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Disposable {
        public static final long serialVersionUID = 8443155186132538303L;
        /**
         * Set by dispose; onNext checks it so no new inner is subscribed after cancellation.
         */
        public volatile boolean cancelled;
        public final boolean delayErrors;
        public final CompletableObserver downstream;
        public final ErrorCollector errors;
        public final int maxConcurrency;
        public final Function<? super T, ? extends CompletableSource> mapper;
        public final CompositeDisposable set;
        public Subscription upstream;

        final class InnerCompletableObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
            public static final long serialVersionUID = 8606673141535671828L;

            public InnerCompletableObserver() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.set(this, d);
            }

            @Override
            public void onError(Throwable e) {
                FlatMapCompletableSubscriber.this.innerError(this, e);
            }

            @Override
            public void onComplete() {
                FlatMapCompletableSubscriber.this.innerComplete(this);
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }
        }

        public FlatMapCompletableSubscriber(CompletableObserver actual, Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors, int maxConcurrency) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new ErrorCollector();
            this.set = new CompositeDisposable();
            this.maxConcurrency = maxConcurrency;
            // Starts at 1 for the source; e.g. two items raise it to 3, and two inner completions
            // plus the source's onComplete bring it to 0, which signals downstream.
            lazySet(1);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                int i = this.maxConcurrency;
                // Unbounded concurrency requests everything once, and the per-completion
                // request(1) calls are skipped.
                if (i == Integer.MAX_VALUE) {
                    s.request(Long.MAX_VALUE);
                    return;
                }
                // Bounded: e.g. maxConcurrency 4 lets four inners run before any completion asks
                // for more.
                s.request(i);
                return;
            }
        }

        @Override
        public void onNext(T value) {
            CompletableSource c;
            try {
                c = ObjectHelper.requireNonNull(this.mapper.apply(value), "The mapper returned a null CompletableSource");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                this.upstream.cancel();
                onError(e);
                return;
            }
            // Counts the inner before subscribing, so an inner that finishes synchronously cannot
            // drop the count to zero while the source is still active.
            getAndIncrement();
            InnerCompletableObserver inner = new InnerCompletableObserver();
            if (!this.cancelled && this.set.add(inner)) {
                c.subscribe(inner);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors that the collector refuses go to RxJavaPlugins.onError instead of downstream.
            if (!this.errors.addError(e)) {
                RxJavaPlugins.onError(e);
            } else if (this.delayErrors) {
                // In delay mode a failed participant counts as finished, just like onComplete; the
                // last one to finish emits the collected errors.
                if (decrementAndGet() == 0) {
                    this.downstream.onError(this.errors.terminate());
                } else if (this.maxConcurrency != Integer.MAX_VALUE) {
                    this.upstream.request(1);
                }
            } else {
                // Disposes the source and all inners; getAndSet(0) lets only the first error reach
                // downstream, since later ones find the count already 0.
                dispose();
                if (getAndSet(0) > 0) {
                    this.downstream.onError(this.errors.terminate());
                }
            }
        }

        @Override
        public void onComplete() {
            if (decrementAndGet() == 0) {
                // A non-null result from terminate is delivered as onError instead of onComplete.
                Throwable ex = this.errors.terminate();
                if (ex != null) {
                    this.downstream.onError(ex);
                } else {
                    this.downstream.onComplete();
                }
            } else if (this.maxConcurrency != Integer.MAX_VALUE) {
                // Replaces a finished inner by asking the source for one more item.
                this.upstream.request(1);
            }
        }

        @Override
        public void dispose() {
            // Sets cancelled before disposing, so an onNext running at the same time stops
            // subscribing new inners.
            this.cancelled = true;
            this.upstream.cancel();
            this.set.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.set.isDisposed();
        }

        public void innerComplete(InnerCompletableObserver inner) {
            this.set.remove(inner);
            onComplete();
        }

        public void innerError(InnerCompletableObserver inner, Throwable e) {
            this.set.remove(inner);
            onError(e);
        }
    }

    public FlatMapCompletable(Flowable<T> source, Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors, int maxConcurrency) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.prefetch = maxConcurrency;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new FlatMapCompletableSubscriber(observer, this.mapper, this.delayErrors, this.prefetch));
    }

    @Override
    public Flowable<T> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new FlatMapFlowable(this.source, this.mapper, this.delayErrors, this.prefetch));
    }
}
