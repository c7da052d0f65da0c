/*
 * Robolectric tests of one round in GameActivity. Taps move a cursor across the columns, then the
 * wall slides open and closes, and the gap left at the cursor's column decides the outcome. A gap
 * moves the player to the next level; no gap crushes the player and shows ResultDialog. advance
 * drives the animation frames by hand, while the round's delayed follow-ups run on real time
 * through waitReal. The remaining tests cover the result dialog's buttons, the back key and the
 * result texts for each level.
 */
package com.fentalix.teethsurvival;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.fentalix.teethsurvival.base.BackDialog;
import com.fentalix.teethsurvival.view.SurvivalView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.AdManager;
import unnamed.PrefStore;
import unnamed.RefreshBubbleAnimator;

import static com.fentalix.teethsurvival.AppTestSupport.advance;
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
public class GameRoundTest {

    private GameActivity activity;
    private SurvivalView view;

    @Before
    public void setUp() {
        // resetAds unpauses the choreographer, so the pause has to come after it to leave frame
        // timing to the test.
        AppTestSupport.resetAds();
        // Animation frames come only as the test advances the clock.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        view = activity.survivalView;
        // Two 16 ms steps so the first frames run before the surface callbacks.
        advance(20);
        // The host's part: the surface comes into being.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /**
     * Sends only a down event, with y fixed at 10, so only x matters; no up event follows.
     */
    private void tap(float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
    }

    /** Runs the slide and the closing wall with the cursor's column given this gap. */
    private void closeWallWithGap(int delay) {
        // The tile under the cursor gets the given delay as its gap. Its count becomes delay plus
        // its size, which the gap check later relies on.
        RefreshBubbleAnimator tile = view.board.tiles.get(view.cursor.index);
        // For example, delay 3 on a tile of size 2 gives count 5.
        tile.setDelay(delay).setCount(delay + tile.size);
        // Steps through totalSpan plus slideDuration in 16 ms frames, with a 1000 ms margin so the
        // close surely finishes.
        advance(view.totalSpan + view.slideDuration + 1000);
    }

    private String levelText() {
        return ((TextView) activity.findViewById(R.id.txt_level)).getText().toString();
    }

    @Test
    public void tapsMoveTheCursorAndASurvivedRoundAdvancesOnce() throws Exception {
        // Round one starts at level 1 with 6 columns and the cursor at index 4.
        assertEquals(activity.getString(R.string.level, 1), levelText());
        assertEquals(6, view.board.tiles.size());
        assertEquals(4, view.cursor.index);

        // Tapping the right edge moves the cursor one column right. A second tap at index 5, the
        // last column, leaves it there.
        tap(view.getWidth() - 1);
        assertEquals(5, view.cursor.index);
        tap(view.getWidth() - 1);
        assertEquals(5, view.cursor.index);
        // A tap at x 0 moves the cursor one column left. A tap just right of the cursor's own x
        // leaves it in place.
        tap(0);
        assertEquals(4, view.cursor.index);
        tap(view.cursor.x + 1);
        assertEquals(4, view.cursor.index);

        // A 3-cell gap at the cursor's column, which the round survives.
        closeWallWithGap(3);
        // Once the wall is closed, input stays off and the wall sits exactly at targetY.
        assertFalse(view.inputEnabled);
        assertEquals(view.board.targetY, view.board.offsetY, 0f);
        // Closed: each column's gap between the walls is its delay in cells.
        int wallHeight = view.wallBitmap.getHeight();
        for (RefreshBubbleAnimator tile : view.board.tiles) {
            // The top of the tile stack: a size-5 tile reaches topY, and each missing cell lowers
            // it by cellHeight.
            float surface = view.topY + view.cellHeight * (5 - tile.size);
            // The lower wall's edge is the offset plus the bitmap height, raised by count cells.
            float lowerEdge = view.board.offsetY + wallHeight - tile.count * view.cellHeight;
            // Since count is delay plus size, this holds only if targetY plus the wall height
            // equals topY plus five cells. For example, size 2 and delay 3 give count 5 and a
            // 3-cell gap.
            assertEquals(tile.delay * view.cellHeight, surface - lowerEdge, 0.01f);
        }
        // A tap after the close leaves the cursor where it was, and phase stays 0 with a gap; gap
        // 0 in the next test gives 3.
        tap(0);
        assertEquals(4, view.cursor.index);
        assertEquals(0, view.cursor.phase);

        // About 1.3 s of real time for the follow-up: level 2 is shown, the max level is saved and
        // input is back on.
        waitReal(1300);
        assertEquals(2, activity.level);
        assertEquals(activity.getString(R.string.level, 2), levelText());
        assertEquals(2, PrefStore.getMaxLevel());
        assertTrue(view.inputEnabled);
        // Waiting again must neither advance a second level nor show a result, so a round ends
        // only once.
        waitReal(1300);
        assertEquals(2, activity.level);
        assertNull(dialog(activity, ResultDialog.class));
    }

    @Test
    public void crushedRoundShowsResultAndReplayRestartsAtLevelOne() throws Exception {
        // Starts at level 3, so the result text and the later reset to 1 can be told apart.
        activity.level = 3;
        // show2 is called and its posts are drained before the round, so the crushed path runs
        // after an ad show.
        AdManager.getInstance().show2(null, true);
        idle();
        // Gap 0 at the cursor's column crushes the player, which phase 3 confirms.
        closeWallWithGap(0);
        assertEquals(3, view.cursor.phase);
        waitReal(1300);
        ResultDialog result = dialog(activity, ResultDialog.class);
        assertTrue(result.isShowing());
        // result_levels is formatted with 3, the level reached, and the level itself is kept until
        // replay.
        assertEquals(activity.getString(R.string.result_levels, 3),
                ((TextView) result.getView().findViewById(R.id.txt_level)).getText().toString());
        assertEquals(3, activity.level);

        // Replay dismisses the dialog, restarts at level 1 and turns input back on.
        click(result, R.id.txt_replay);
        assertFalse(result.isShowing());
        assertEquals(1, activity.level);
        assertEquals(activity.getString(R.string.level, 1), levelText());
        assertTrue(view.inputEnabled);
    }

    @Test
    public void resultHomeCancelKeepsTheDialogAndBackLeavesTheGame() throws Exception {
        // A crushed round again, only to reach the result dialog.
        closeWallWithGap(0);
        waitReal(1300);
        ResultDialog result = dialog(activity, ResultDialog.class);

        // Home opens a BackDialog inside the result dialog's child manager; cancel closes only the
        // BackDialog.
        click(result, R.id.txt_home);
        BackDialog back = dialog(result.getChildFragmentManager(), BackDialog.class);
        click(back, R.id.txt_cancel);
        assertTrue(result.isShowing());
        assertFalse(activity.isFinishing());

        // Confirming back closes the result dialog and finishes the activity with result code
        // 20001.
        click(result, R.id.txt_home);
        back = dialog(result.getChildFragmentManager(), BackDialog.class);
        click(back, R.id.txt_back);
        assertFalse(result.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(20001, shadowOf(activity).getResultCode());
    }

    @Test
    public void backKeyReturnsToTheMainScreenWithResult20001() {
        // The back key needs no dialog: it finishes the activity directly with 20001.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(20001, shadowOf(activity).getResultCode());
    }

    @Test
    public void resultTextsFollowTheLevelAndTheHighestThresholdReached() {
        // The max level 7 appears in every case, whatever level the bundle carries.
        PrefStore.saveMaxLevel(7);
        // Each row holds a level, the level string, the message and the tip. Levels 0 and 1 use
        // the singular string and 4 onward the plural. The messages change somewhere between 4 and
        // 5, 5 and 19, and 19 and 25.
        int[][] cases = {{0, R.string.result_level, R.string.result_msg_1, R.string.result_tip_1},
                {1, R.string.result_level, R.string.result_msg_1, R.string.result_tip_1},
                {4, R.string.result_levels, R.string.result_msg_1, R.string.result_tip_1},
                {5, R.string.result_levels, R.string.result_msg_2, R.string.result_tip_2},
                {19, R.string.result_levels, R.string.result_msg_3, R.string.result_tip_3},
                {25, R.string.result_levels, R.string.result_msg_4, R.string.result_tip_4}};
        for (int[] c : cases) {
            Bundle args = new Bundle();
            // The key from which ResultDialog reads the level.
            args.putInt("bundle_key_level", c[0]);
            ResultDialog result = ResultDialog.newInstance(args);
            result.show(activity.getSupportFragmentManager());
            idle();
            assertEquals(activity.getString(c[1], c[0]), text(result, R.id.txt_level));
            assertEquals("7", text(result, R.id.txt_max_level));
            assertEquals(activity.getString(c[2]), text(result, R.id.txt_result));
            assertEquals(activity.getString(c[3]), text(result, R.id.txt_result_1));
            // Dismissed and drained before the next case, so only one result dialog is open at a
            // time.
            result.dismissAllowingStateLoss();
            idle();
        }
    }

    private static String text(ResultDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
