package unnamed;

// Observer of a u780: gets its handle, then onComplete or the failure.
public interface u760 {

    void ਫ(u10a4 handle);

    void ਫ(Throwable t);

    void onComplete();
}
