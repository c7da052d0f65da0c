package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.annotations.NonNull;

public interface ResultCallback2 {

    /**
     * Receives the observer; NonNull marks null as not expected.
     */
    void onResult(@NonNull CompletableObserver observer);

}
