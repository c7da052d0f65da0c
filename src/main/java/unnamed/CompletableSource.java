/*
 * Single-method interface: a subscribe entry point that takes a CompletableObserver and returns
 * nothing.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.annotations.NonNull;

public interface CompletableSource {

    /**
     * Subscribes the observer; NonNull marks null as not expected.
     */
    void subscribe(@NonNull CompletableObserver observer);

}
