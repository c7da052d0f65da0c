package unnamed;

import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * Records only closes, along with the hasReward flag.
     */
    private final AdManager.AdCallback<Object> callback = new AdManager.AdCallbackAdapter<Object>() {
        @Override
        public void onAdClosed(String adId, boolean hasReward) {
            heard.add("closed " + adId + " " + hasReward);
        }
    };
    /**
     * Records load outcomes, which is how the order of splash and banner answers is checked.
     */
    private final AdManager.AdCallback<Object> loads = new AdManager.AdCallbackAdapter<Object>() {
        @Override
        public void onAdLoaded(String adId, Object ad) {
            heard.add("loaded " + adId);
        }

        @Override
        public void onAdFailed(String adId, String error) {
            heard.add("failed " + adId);
        }
    };

    @Before
    public void setUp() {
        // Clears the singleton so each test builds a new AdManager. The fill flag is also reset,
        // because the AdLoadManager instance is static and a previous test may have switched fill
        // off.
        AdManager.instance = null;
        AdLoadManager.getInstance().setFill(true);
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLandsInItsContainerOnlyWhenFilled() {
        RelativeLayout container = new RelativeLayout(RuntimeEnvironment.getApplication());
        // The banner has no callback, and the splash reports to loads. After idle() the container
        // holds one view.
        AdManager.getInstance().loadBanner(container, null);
        AdManager.getInstance().loadSplash(container, loads);
        idle();
        assertEquals(1, container.getChildCount());

        // With fill off, the banner load fails and the container ends up empty, even though it
        // held a view before.
        AdLoadManager.getInstance().setFill(false);
        AdManager.getInstance().loadBanner(container, loads);
        idle();
        assertEquals(0, container.getChildCount());
        String splash = AdManager.getInstance().adIdSplash, banner = AdManager.getInstance().adIdBanner;
        // The answers arrive in the order the loads were made: the splash's success first, then
        // the banner's failure.
        assertEquals(java.util.Arrays.asList("loaded " + splash, "failed " + banner), heard);
    }

    @Test
    public void readyInterstitialIsShownAndItsCloseHeardOnce() {
        AdManager manager = AdManager.getInstance();
        // show2(null, true) only starts a load. The ad becomes ready once idle() has delivered it.
        manager.show2(null, true);
        assertFalse(manager.isAdReady());
        idle();
        assertTrue(manager.isAdReady());

        // Showing the ready ad uses it up at once, but the close is only heard after idle(), with
        // hasReward true. The second idle() proves the close is reported once.
        manager.show2(callback);
        assertFalse(manager.isAdReady());
        assertTrue(heard.isEmpty());
        idle();
        assertEquals(1, heard.size());
        assertEquals("closed " + manager.adIdInterstitial + " true", heard.get(0));
        // The next interstitial was loaded on the way, and nobody waits for it.
        assertTrue(manager.isAdReady());
        idle();
        assertEquals(1, heard.size());
    }

    @Test
    public void withNoInterstitialReadyShow2ReportsClosedAtOnce() {
        // With nothing ready, show2 reports the close synchronously, before any idle(), and no
        // second report follows.
        AdLoadManager.getInstance().setFill(false);
        AdManager.getInstance().show2(callback);
        assertEquals(1, heard.size());
        idle();
        assertEquals(1, heard.size());
        assertFalse(AdManager.getInstance().isAdReady());
    }

    @Test
    public void disabledAdsAreNeverReady() {
        AdManager manager = AdManager.getInstance();
        // An ad is loaded first, so turning ads off is what makes isAdReady false. show2 then
        // reports the close at once, without idle().
        manager.show2(null, true);
        idle();
        manager.setEnabled(false);
        assertFalse(manager.isAdReady());
        manager.show2(callback);
        assertEquals(1, heard.size());
    }
}
