/*
 * Robolectric tests of the rating flow that opens from MainActivity's first back press. The flow
 * starts with ScoreDialog and its five stars. Five stars and submit open a store page and keep the
 * dialog. Any other rating opens a CommentDialog in the same fragment manager. A submitted comment
 * stays busy for a while, then shows a toast and dismisses both dialogs, unless the activity is
 * destroyed first. The controller is kept so that a test can take the activity through its
 * teardown.
 */
package com.fentalix.teethsurvival;

import android.content.Intent;

import com.fentalix.teethsurvival.score.CommentDialog;
import com.fentalix.teethsurvival.score.ScoreDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.fentalix.teethsurvival.AppTestSupport.click;
import static com.fentalix.teethsurvival.AppTestSupport.dialog;
import static com.fentalix.teethsurvival.AppTestSupport.idle;
import static com.fentalix.teethsurvival.AppTestSupport.waitReal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ScoreDialog score;

    @Before
    public void setUp() {
        AppTestSupport.resetAds();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The first-finish flag is set in a fresh test, so this back press opens the ScoreDialog
        // that every test starts from.
        activity.onBackPressed();
        score = dialog(activity, ScoreDialog.class);
    }

    /**
     * Reads which resource the star's drawable was created from, which tells a filled star
     * (img_score_s) from an empty one (img_score_n).
     */
    private int starResource(int index) {
        return shadowOf(score.stars.get(index).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starsFillUpToTheTappedOne() {
        // Tapping the fourth star fills indexes 0 to 3 and leaves index 4 empty. Tapping the
        // second star afterwards empties index 2, so the rating can also go down.
        click(score, R.id.img_score_4);
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 4 ? R.mipmap.img_score_s : R.mipmap.img_score_n, starResource(i));
        }
        click(score, R.id.img_score_2);
        assertEquals(R.mipmap.img_score_s, starResource(1));
        assertEquals(R.mipmap.img_score_n, starResource(2));
    }

    @Test
    public void fiveStarsOpenTheStoreAndKeepTheDialog() {
        click(score, R.id.img_score_5);
        click(score, R.id.txt_submit);
        // The started activity is read from the application's shadow, where the store intent is
        // recorded.
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        // No store app here, so the web page is opened.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
        assertTrue(score.isShowing());
        assertNull(dialog(activity, CommentDialog.class));
        click(score, R.id.img_close);
        assertFalse(score.isShowing());
    }

    @Test
    public void lowerRatingCommentSubmitToastsAndClosesBoth() throws Exception {
        click(score, R.id.img_score_3);
        click(score, R.id.txt_submit);
        CommentDialog comment = dialog(score.getFragmentManager(), CommentDialog.class);
        assertTrue(comment.isShowing());

        // Once submit is tapped, submitting is true and the close button is ignored, so the dialog
        // stays open and no toast appears yet.
        click(comment, R.id.txt_submit);
        assertTrue(comment.submitting);
        click(comment, R.id.img_close);
        assertTrue(comment.isShowing());
        assertNull(ShadowToast.getLatestToast());

        // After 1300 ms the pending submit has finished: the success toast is shown and both
        // dialogs are dismissed.
        waitReal(1300);
        assertEquals(activity.getString(R.string.comment_summit_success), ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isShowing());
        assertFalse(score.isShowing());
    }

    @Test
    public void closingTheScreenCancelsAPendingSubmit() throws Exception {
        // Submitting with no star tapped also opens the comment dialog, so only an explicit
        // five-star rating leads to the store.
        click(score, R.id.txt_submit);
        CommentDialog comment = dialog(score.getFragmentManager(), CommentDialog.class);
        click(comment, R.id.txt_submit);
        // Destroying the activity while a submit is pending must stop the submit, so no toast ever
        // appears.
        controller.pause().stop().destroy();
        waitReal(1300);
        assertNull(ShadowToast.getLatestToast());
    }
}
