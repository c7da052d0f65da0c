package unnamed;

// Source that subscribes to one upstream Source.
public abstract class SourceWithUpstream<T, R> extends Source<R> {
    public final Source<T> upstream;

    public SourceWithUpstream(Source<T> upstream) {
        this.upstream = upstream;
    }
}
