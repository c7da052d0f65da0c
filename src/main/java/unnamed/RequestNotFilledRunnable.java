/*
 * Tells a listener that a named request was not filled, passing the registry's stored
 * UnfilledRequest for that name or, when none is stored, a new one built from the name.
 */
package unnamed;

public final class RequestNotFilledRunnable implements Runnable {

    public final String name;
    public final RequestListener listener;

    public RequestNotFilledRunnable(String name, RequestListener listener) {
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void run() {
        UnfilledRequest unfilledRequest =
            AppRegistry.getInstance().getUnfilledRequests().get(name);
        if (unfilledRequest == null) {
            unfilledRequest = new UnfilledRequest(name);
        }
        listener.onRequestNotFilled(unfilledRequest);
    }
}
