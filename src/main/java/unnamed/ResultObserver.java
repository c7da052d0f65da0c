package unnamed;

// The observer a ResultCallback2 reports to: RxJava's CompletableObserver.
public interface ResultObserver extends io.reactivex.CompletableObserver {
}
