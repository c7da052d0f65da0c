package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad network SDK under AdManager, which can't be had here. It serves no ads from
 * anywhere: AdLoadManager answers loads with blank placeholders or "no fill".
 */
public class AdSdk {

    /**
     * What a load answers: the loaded ad (a placeholder view; an InterstitialAd can also be
     * shown) or an error, then for a shown interstitial its show and its close.
     */
    public interface AdLoader {
        void onAdLoaded(String adId, Object ad);

        void onAdFailed(String adId, String error);

        void onAdShown(String adId);

        void onAdClosed(String adId);
    }

    /** The zones of a configured SDK, by key. */
    public static class Controller {
        private final Map<String, Object> zones = new HashMap<>();

        public Map<String, Object> getZones() {
            return zones;
        }
    }

    private static final Controller CONTROLLER = new Controller();

    /** No zone configuration reaches the stand-in. */
    public static boolean isConfigured() {
        return false;
    }

    public static Controller getController() {
        return CONTROLLER;
    }
}
