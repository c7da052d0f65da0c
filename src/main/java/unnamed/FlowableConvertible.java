package unnamed;

// An operator that can also be had as a Source.
public interface FlowableConvertible<T> {

    Source<T> toFlowable();
}
