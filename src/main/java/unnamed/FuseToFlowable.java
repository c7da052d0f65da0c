package unnamed;

// An operator whose Source form replaces it when chained further.
public interface FuseToFlowable<T> {

    Source<T> fuseToFlowable();
}
