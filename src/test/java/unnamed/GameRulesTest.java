/*
 * Checks three pieces of game logic. The first is the random six-column tile layout from
 * TileLayoutFactory. The second is how SurvivalView's cursor phase follows the delay of the column
 * it sits on. The third is the PrefStore first-finish flag and the highest-level record. Each
 * check builds its own data, and only the PrefStore test relies on the prefs being fresh.
 */
package unnamed;

import com.fentalix.teethsurvival.view.SurvivalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void tilesAreSixColumnsWithCountDelayPlusSizeAndOneGapAtLeast() {
        // The layout is drawn 300 times, so rules that must hold for every draw are checked over
        // many layouts.
        for (int round = 0; round < 300; round++) {
            List<RefreshBubbleAnimator> tiles = TileLayoutFactory.createTiles();
            assertEquals(6, tiles.size());
            boolean special = false;
            for (int i = 0; i < 6; i++) {
                RefreshBubbleAnimator tile = tiles.get(i);
                assertEquals(i, tile.interval);
                assertTrue(tile.delay >= 0 && tile.delay <= 4);
                assertTrue(tile.size >= 0 && tile.size <= 5);
                // count is always delay plus size; for example, delay 2 and size 3 give count 5.
                assertEquals(tile.delay + tile.size, tile.count);
                // At least one column per layout must have a delay of 1 or more.
                special |= tile.delay >= 1;
            }
            assertTrue(special);
        }
    }

    @Test
    public void cursorFrameFollowsTheGapOfItsColumn() {
        SurvivalView view = new SurvivalView(RuntimeEnvironment.getApplication());
        view.board.setTiles(TileLayoutFactory.createTiles());
        view.cursor.setSize(40);
        // The phase is 3 minus the delay, but never below 0: delay 0 gives 3, delay 2 gives 1, and
        // delays 3 and 4 both give 0.
        int[] phaseForDelay = {3, 2, 1, 0, 0};
        for (int delay = 0; delay < phaseForDelay.length; delay++) {
            view.board.tiles.get(2).setDelay(delay);
            // Placing the cursor on column 2 and running one tick recomputes its phase from that
            // column's delay, while its bitmap keeps the 40 px width set above.
            view.cursor.atIndex(2);
            SurvivalView.scheduleNextTick(view);
            assertEquals(phaseForDelay[delay], view.cursor.phase);
            assertEquals(40, view.cursor.bitmap.getWidth());
        }
    }

    @Test
    public void firstFinishIsSetUntilClearedAndMaxLevelKeepsTheHighest() {
        // Relies on prefs being fresh in each test, where the flag reads as set.
        assertTrue(PrefStore.isFirstFinish());
        PrefStore.setFirstFinish(false);
        assertFalse(PrefStore.isFirstFinish());

        assertEquals(0, PrefStore.getMaxLevel());
        // saveMaxLevel keeps the highest value: 6 then 1 leaves 6, and 7 then raises it to 7.
        PrefStore.saveMaxLevel(6);
        PrefStore.saveMaxLevel(1);
        assertEquals(6, PrefStore.getMaxLevel());
        PrefStore.saveMaxLevel(7);
        assertEquals(7, PrefStore.getMaxLevel());
    }
}
