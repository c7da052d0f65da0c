package unnamed;

// Downstream of a Source: a Reactive Streams Subscriber.
public interface Observer<T> extends org.reactivestreams.Subscriber<T> {
}
