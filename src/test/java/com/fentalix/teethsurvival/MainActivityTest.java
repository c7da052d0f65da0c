/*
 * Robolectric tests that drive MainActivity through its start button and its back key. Each test
 * begins from a freshly built activity whose banner has already landed. The back key has two paths
 * that depend on the PrefStore first-finish flag. While the flag is set, the rating dialog opens
 * and the flag is cleared. Once it is cleared, BackDialog opens instead. Both paths can end in an
 * exit state, shown by isExit and the native panel, and the first path leaves that state again
 * after a five-step countdown.
 */
package com.fentalix.teethsurvival;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fentalix.teethsurvival.base.BackDialog;
import com.fentalix.teethsurvival.score.ScoreDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdManager;
import unnamed.PrefStore;

import static com.fentalix.teethsurvival.AppTestSupport.click;
import static com.fentalix.teethsurvival.AppTestSupport.dialog;
import static com.fentalix.teethsurvival.AppTestSupport.idle;
import static com.fentalix.teethsurvival.AppTestSupport.waitReal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Ads are reset before the activity is built, because building it already loads a banner
        // (mRelBanner holds one child at the start of the first test).
        AppTestSupport.resetAds();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work queued during setup finish, so the banner load has landed before any test
        // asserts on the views.
        idle();
    }

    @Test
    public void startOpensGameForResultAndResult20001ReloadsAds() {
        assertEquals(1, activity.mRelBanner.getChildCount());
        activity.startButton.performClick();
        // The shadow records the intent that startActivityForResult was given, so the test can
        // check its target and later answer it with a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());

        // Emptying the banner first means a reload shows up as a new child; without this the count
        // would be 1 either way.
        activity.mRelBanner.removeAllViews();
        // A result code other than 20001, here 1, must leave the banner empty, so only 20001
        // triggers the reload.
        shadowOf(activity).receiveResult(started.intent, 1, null);
        idle();
        assertEquals(0, activity.mRelBanner.getChildCount());
        shadowOf(activity).receiveResult(started.intent, 20001, null);
        idle();
        assertEquals(1, activity.mRelBanner.getChildCount());
    }

    @Test
    public void firstBackShowsRatingThenCountdownMinimizes() throws Exception {
        // Relies on the first-finish flag being set in a fresh test, since the rating dialog only
        // opens on that path.
        assertTrue(PrefStore.isFirstFinish());
        activity.onBackPressed();
        ScoreDialog score = dialog(activity, ScoreDialog.class);
        assertTrue(score.isShowing());
        assertFalse(PrefStore.isFirstFinish());
        assertEquals(View.GONE, activity.mRelNative.getVisibility());

        // Collects every text the countdown view takes, in order, so the whole sequence can be
        // compared at the end.
        List<String> shown = new ArrayList<>();
        activity.timeCountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // Closing the rating dialog enters the exit state and starts the countdown.
        click(score, R.id.img_close);
        assertEquals(View.VISIBLE, activity.mRelNative.getVisibility());
        assertTrue(activity.isExit);
        // Six waits of 1000 ms cover the texts 5, 4, 3, 2 and 1 and then the empty text, one per
        // second. After the sixth, isExit is back to false and the panel is hidden again.
        for (int i = 0; i < 6; i++) {
            waitReal(1000);
        }
        assertEquals(Arrays.asList("5", "4", "3", "2", "1", ""), shown);
        assertFalse(activity.isExit);
        assertEquals(View.GONE, activity.mRelNative.getVisibility());
    }

    @Test
    public void laterBackShowsBackDialog() {
        // Clearing the flag sends the back key down the BackDialog path instead of the rating
        // path.
        PrefStore.setFirstFinish(false);
        activity.onBackPressed();
        BackDialog back = dialog(activity, BackDialog.class);
        assertTrue(back.isShowing());
        assertNull(dialog(activity, ScoreDialog.class));

        // Keeps the ad held before cancelling, so the assertNotSame below can show that cancelling
        // replaced it.
        Object loaded = AdManager.getInstance().ad;
        assertNotNull(loaded);
        click(back, R.id.txt_cancel);
        assertFalse(back.isShowing());
        assertNotSame(loaded, AdManager.getInstance().ad);
        assertFalse(activity.isExit);
        assertEquals(View.GONE, activity.mRelNative.getVisibility());

        // A second back press opens a BackDialog again. Choosing back this time enters the exit
        // state, and the activity keeps its backDialog reference.
        activity.onBackPressed();
        back = dialog(activity, BackDialog.class);
        click(back, R.id.txt_back);
        assertFalse(back.isShowing());
        assertTrue(activity.isExit);
        assertEquals(View.VISIBLE, activity.mRelNative.getVisibility());
        assertNotNull(activity.backDialog);
    }
}
