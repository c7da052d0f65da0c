package unnamed;

/**
 * The screens' observers under the app's own name: RxJava's Observer.
 */
public interface Subscriber<T> extends io.reactivex.Observer<T> {
}
