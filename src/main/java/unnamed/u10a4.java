package unnamed;

// A disposable handle: ၼ disposes it, ਫ tells whether it is disposed.
public interface u10a4 {

    void ၼ();

    boolean ਫ();
}
