/*
 * countdown is RxJava's timer under another name: it emits 0L once after the delay, then
 * completes.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * The screens' timers: RxJava's Observable (timer, interval), plus countdown, a single tick after
 * the delay.
 */
public abstract class CountdownTicker<T> extends Observable<T> {

    public static Observable<Long> countdown(long delay, TimeUnit unit) {
        return timer(delay, unit);
    }
}
