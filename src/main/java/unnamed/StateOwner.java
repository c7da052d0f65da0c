package unnamed;

// The object a StateListener's callbacks report on.
public interface StateOwner {
}
