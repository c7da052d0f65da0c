package unnamed;

// Operator that subscribes to one upstream Source.
public abstract class AbstractOperator<T, R> extends Source<R> {
    public final Source<T> source;

    public AbstractOperator(Source<T> source) {
        this.source = source;
    }
}
