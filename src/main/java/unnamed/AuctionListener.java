/*
 * Reports how one auction ended: its instances, id, error code, error message and duration.
 */
package unnamed;

import java.util.List;

public interface AuctionListener {
    void onAuctionComplete(boolean success, List<AuctionInstance> instances, String auctionId, int errorCode,
                           String errorMessage, long auctionDuration);
}
