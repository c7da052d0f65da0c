/*
 * A single callback that receives the UnfilledRequest whenever a request goes unfilled.
 */
package unnamed;

public interface RequestListener {
    void onRequestNotFilled(UnfilledRequest request);
}
