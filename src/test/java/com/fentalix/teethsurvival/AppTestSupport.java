/*
 * Helpers shared by the screen tests. Most helpers end by draining the main looper, so assertions
 * made after a call see what was posted. waitReal pairs a real sleep with that drain, and the
 * dialog lookups depend on dialogs being tagged with their class's simple name.
 */
package com.fentalix.teethsurvival;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fentalix.teethsurvival.base.BaseDialogFragment;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import unnamed.AdLoadManager;
import unnamed.AdManager;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the screen tests: the Rx timers run on real time, the rest on the main looper. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** A fresh ad layer on a filling stand-in, as at app start; frames come by themselves. */
    static void resetAds() {
        // Unpaused so frames arrive without the test stepping the clock; a test that wants manual
        // frames pauses again afterwards.
        ShadowChoreographer.setPaused(false);
        // Clearing the static instance drops ad state left by an earlier test in the same process.
        AdManager.instance = null;
        AdLoadManager.getInstance().setFill(true);
    }

    /** Runs what is due on the main looper, with a few frames for layouts and their barriers. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // 48 ms is three 16 ms frames, which gives posted layouts time to complete.
        advance(48);
    }

    /** Lets real time pass for the Rx timers, then runs what they posted. */
    static void waitReal(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    /** Advances the main looper's clock frame by frame, for the animators. */
    static void advance(long millis) {
        // Steps of 16 ms, about one frame at 60 Hz. A length that is not a multiple rounds up; for
        // example, 20 runs two steps, or 32 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static <T extends BaseDialogFragment> T dialog(FragmentManager manager, Class<T> type) {
        idle();
        // Returns null when no fragment carries the tag. The cast throws if the tagged fragment is
        // of another type.
        return type.cast(manager.findFragmentByTag(type.getSimpleName()));
    }

    static <T extends BaseDialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        return dialog(activity.getSupportFragmentManager(), type);
    }

    static void click(BaseDialogFragment dialog, int id) {
        // getView is null before the dialog has a view, so the click would throw.
        dialog.getView().findViewById(id).performClick();
        idle();
    }
}
