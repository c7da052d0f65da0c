package unnamed;

// Observer of a Completable: RxJava's CompletableObserver, also accepted wherever a ResultObserver is.
public interface CompletableObserver extends ResultObserver {
}
