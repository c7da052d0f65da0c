/*
 * Turns an auction's outcome into updates on its AuctionManager through the manager's static
 * helpers. On success it stores the auction id, logs event 2301 with the duration, hands over the
 * instances, signals a load and returns at once. On failure it logs event 2300, asks the
 * InterstitialManager to load its default ad with an ErrorInfo, logs event 2110, and sets the
 * manager's state back to ready-to-load.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

public class AuctionResultHandler implements AuctionListener {

    public final AuctionManager manager;

    public AuctionResultHandler(AuctionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAuctionComplete(boolean success,
                                  List<AuctionInstance> instances,
                                  String auctionId,
                                  int errorCode,
                                  String errorMessage,
                                  long auctionDuration) {
        if (success){ //Auction successful
            AuctionManager.setAuctionId(manager, auctionId);
            AuctionManager.logEvent(manager, 2301, new Object[][] {
                    {"duration", auctionDuration}
            });
            AuctionManager.setInstances(manager, instances);
            AuctionManager.notifyLoaded(manager);
            return;
        }

        final String truncatedError;
        if (TextUtils.isEmpty(errorMessage)) {
            AuctionManager.logEvent(manager, 2300, new Object[][] {
                    {"errorCode", errorCode},
                    {"duration", auctionDuration}
            });
            truncatedError = null;
            InterstitialManager.getInstance().loadDefaultAd(new ErrorInfo(errorCode, "Auction failed"));
        } else {
            // The logged reason keeps at most the first 39 characters, so a 60-character message
            // logs 39 of them, while ErrorInfo still gets the full message.
            truncatedError = errorMessage.substring(0, Math.min(errorMessage.length(), 39));
            AuctionManager.logEvent(manager, 2300, new Object[][] {
                    {"errorCode", errorCode},
                    {"reason", truncatedError},
                    {"duration", auctionDuration}
            });
            InterstitialManager.getInstance().loadDefaultAd(new ErrorInfo(errorCode, errorMessage));
        }
        // truncatedError is null only when the message was empty, so event 2110 carries a reason
        // exactly when event 2300 did.
        if (truncatedError == null) {
            AuctionManager.logEvent(manager, 2110, new Object[][] {
                    {"errorCode", errorCode}
            });
        } else {
            AuctionManager.logEvent(manager, 2110, new Object[][] {
                    {"errorCode", errorCode},
                    {"reason", truncatedError}
            });
        }
        AuctionManager.setState(manager, AuctionManager.State.STATE_READY_TO_LOAD);
    }
}
