/*
 * Generic over the source type S, so one listener contract serves any data source.
 */
package unnamed;

/** Told when a source starts a transfer, moves bytes, and ends it. */
public interface TransferListener<S> {

    void onTransferInitializing(S source, DataSpec dataSpec);

    void onBytesTransferred(S source, int bytesTransferred);

    void onTransferEnd(S source);
}
