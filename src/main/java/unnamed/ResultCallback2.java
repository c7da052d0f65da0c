package unnamed;

public interface ResultCallback2 {

    /**
     * Receives the observer; NonNull2 marks null as not expected.
     */
    void onResult(@NonNull2 ResultObserver observer);

}
