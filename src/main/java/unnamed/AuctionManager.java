/*
 * Holds one auction's id, instance list and state, written through static setters that take the
 * manager. The setters store the list reference as given, so later changes by the caller show
 * through.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class AuctionManager {
    public enum State {
        STATE_READY_TO_LOAD
    }

    public String auctionId;
    public List<AuctionInstance> instances;
    public State state;

    public static void setAuctionId(AuctionManager manager, String auctionId) {
        manager.auctionId = auctionId;
    }

    public static void setInstances(AuctionManager manager, List<AuctionInstance> instances) {
        manager.instances = instances;
    }

    public static void setState(AuctionManager manager, State state) {
        manager.state = state;
    }

    public static void logEvent(AuctionManager manager, int eventId, Object[][] data) {
        // deepToString prints the contents of nested arrays, so {{"a", 1}} is logged as [[a, 1]]
        // after the event id.
        android.util.Log.d("AuctionManager", eventId + " " + Arrays.deepToString(data));
    }

    public static void notifyLoaded(AuctionManager manager) {
    }
}
