package unnamed;

// A Source's subscriber under RxJava's name for it.
public interface FlowableSubscriber<T> extends Observer<T> {
}
