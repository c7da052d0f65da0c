package unnamed;

// Observer of a SingleBase: gets its handle, then one value or one failure.
public interface SingleResultObserver<T> {

    void onStart(u10a4 handle);

    void onSuccess(T value);

    void onFailure(Throwable t);
}
