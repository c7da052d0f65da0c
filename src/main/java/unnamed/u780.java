package unnamed;

// Source of a completion or a failure: subclasses signal the observer in ၼ.
public abstract class u780 {

    public abstract void ၼ(u760 observer);
}
