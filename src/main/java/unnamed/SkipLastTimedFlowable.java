/*
 * Stamps each upstream item with the scheduler's time and lets it through only once it is timeout
 * old, so items still in the final timeout window at completion are dropped. The subscriber takes
 * all of upstream at once and queues timestamp and value pairs. A single drain loop moves ripe
 * items to downstream within its requests. Terminal events, requests and cancel all go through the
 * counter that guards drain.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Subscription;
import io.reactivex.Scheduler;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscriber;

/**
 * Holds each item until it is at least timeout old by the scheduler's clock, then emits items in
 * order, within downstream demand. No timer is scheduled: held items are released only when a
 * later onNext, request or terminal event triggers drain.
 */
public final class SkipLastTimedFlowable<T> extends AbstractOperator<T, T> {
    /**
     * When true, an error waits behind the items old enough to go out; when false, it cuts them
     * off.
     */
    public final boolean delayError;
    public final int bufferSize;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    /**
     * Minimum age, in unit, before a queued item may be emitted.
     */
    public final long timeout;

    public SkipLastTimedFlowable(Flowable<T> source,
            long timeout, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> t) {
        source.subscribe(new SkipLastTimedSubscriber<T>(t, timeout, unit, scheduler, bufferSize, delayError));
    }

    /**
     * The inherited AtomicInteger is the drain counter: whoever raises it from zero owns the drain
     * loop.
     */
    static final class SkipLastTimedSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
        public static final long serialVersionUID = -5677354903406201275L;
        public final Subscriber<? super T> downstream;
        public final long timeout;
        public final TimeUnit unit;
        public final Scheduler scheduler;
        public final SpscLinkedArrayQueue<Object> queue;
        public final boolean delayError;

        public Subscription upstream;

        public volatile boolean cancelled;

        public volatile boolean done;
        /**
         * Written before done, so a drain that reads done as true also sees the error.
         */
        public Throwable error;

        /**
         * Outstanding downstream demand, capped at Long.MAX_VALUE by BackpressureHelper.add.
         */
        public final AtomicLong requested = new AtomicLong();

        public SkipLastTimedSubscriber(Subscriber<? super T> actual, long timeout, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
            this.downstream = actual;
            this.timeout = timeout;
            this.unit = unit;
            this.scheduler = scheduler;
            // Each entry is a timestamp and value pair, written by offer(now, t) and read back
            // with two polls.
            this.queue = new SpscLinkedArrayQueue<Object>(bufferSize);
            this.delayError = delayError;
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;
                upstream.cancel();

                // Clears only if no drain is running; otherwise the running drain sees cancelled
                // and clears.
                if (getAndIncrement() == 0) {
                    // The counter is left raised, so every later drain returns at once.
                    queue.clear();
                }
            }
        }

        @Override
        public void onComplete() {
            // Termination may wait here: with zero demand, drain does not reach checkTerminated
            // until a request arrives.
            done = true;
            drain();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // Downstream gets this subscription before upstream starts sending, so its
                // requests and cancel are ready.
                downstream.onSubscribe(this);

                // Upstream is asked for everything; demand limits only the hand-off from the queue
                // to downstream.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Stamped with the same scheduler and unit that drain compares against.
            long now = scheduler.now(unit);

            queue.offer(now, t);

            drain();
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            done = true;
            drain();
        }

        @Override
        public void request(long n) {
            // validate rejects n of zero or less and reports it through RxJavaPlugins.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        public void drain() {
            // Only one thread drains at a time. Other callers just bump the counter, and the
            // active loop runs another pass.
            if (getAndIncrement() != 0) {
                return;
            }

            final Subscriber<? super T> a = downstream;
            final SpscLinkedArrayQueue<Object> q = queue;
            final boolean delayErr = delayError;
            final TimeUnit timeUnit = unit;
            final Scheduler s = scheduler;
            final long timeoutValue = timeout;

            // Counts the drain calls this pass must cover; it starts at 1 for this call.
            int missed = 1;

            for (;;) {

                // Demand is read once per pass; requests arriving mid-pass raise the counter and
                // cause another pass.
                long r = requested.get();
                long e = 0;

                // With zero demand the body never runs, so neither items nor terminal events go
                // out.
                while (e != r) {
                    // done is read before the peek, so if it was true and the queue empty, no item
                    // can still arrive.
                    boolean d = done;
                    Long ts = (Long)q.peek();
                    boolean empty = ts == null;

                    // The clock is read for each item, so items ripen during a long pass.
                    long now = s.now(timeUnit);
                    // A head younger than timeout counts as empty, so nothing behind it goes out
                    // in this pass.
                    if (!empty && ts > now - timeoutValue) {
                        // Example: timeout 100, head stamped 950, now 1000: 950 > 900, so it
                        // waits; at now 1060, 950 > 960 fails and it goes out.
                        empty = true;
                    }

                    if (checkTerminated(d, empty, a, delayErr)) {
                        // The counter stays raised, so no later drain runs after a terminal event
                        // or cancel.
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    // The first poll drops the timestamp; the second yields the value.
                    q.poll();
                    @SuppressWarnings("unchecked")
                    T v = (T)q.poll();

                    a.onNext(v);

                    e++;
                }

                if (e != 0) {
                    // produced leaves an unbounded Long.MAX_VALUE request untouched.
                    BackpressureHelper.produced(requested, e);
                }

                // Exits only when no drain request arrived during this pass.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * On cancel, the queue is cleared. With delayErr, the error or completion waits until the
         * queue reads as empty. Without it, an error goes out at once and the queued items are
         * dropped.
         */
        public boolean checkTerminated(boolean d, boolean empty, Subscriber<? super T> a, boolean delayErr) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                if (delayErr) {
                    // empty also covers a head younger than timeout, so the items of the last
                    // timeout window are never emitted.
                    if (empty) {
                        Throwable e = error;
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        return true;
                    }
                } else {
                    Throwable e = error;
                    if (e != null) {
                        queue.clear();
                        a.onError(e);
                        return true;
                    } else
                    if (empty) {
                        // As with delayErr, empty may mean only that the remaining items are too
                        // young, and those are never emitted.
                        a.onComplete();
                        return true;
                    }
                }
            }

            return false;
        }
    }
}
