/*
 * Reads and writes two app settings in one private preferences file, and nests a helper that plays
 * frame animations on image views. Every accessor fetches the preferences again through
 * MyApp.getInstance(). Writes use apply, which updates memory at once and writes to disk in the
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.fentalix.teethsurvival.base.MyApp;

/**
 * The app's settings in SharedPreferences: whether the first finish (the rating prompt) is still
 * due, and the highest level reached.
 */
public class PrefStore {

    private static final String KEY_FIRST_FINISH = "first_finish";
    private static final String KEY_MAX_LEVEL = "max_level";

    private static SharedPreferences prefs() {
        return MyApp.getInstance().getSharedPreferences("teeth_survival", Context.MODE_PRIVATE);
    }

    public static boolean isFirstFinish() {
        // Defaults to true, so the prompt counts as due until setFirstFinish(false) has been
        // stored.
        return prefs().getBoolean(KEY_FIRST_FINISH, true);
    }

    public static void setFirstFinish(boolean firstFinish) {
        prefs().edit().putBoolean(KEY_FIRST_FINISH, firstFinish).apply();
    }

    /** Keeps the highest level reached: a lower level leaves the stored one. */
    public static void saveMaxLevel(int level) {
        // With 3 stored, saveMaxLevel(5) stores 5 and saveMaxLevel(2) writes nothing; because the
        // default is 0, a level of 0 or below is never written.
        if (level > getMaxLevel()) {
            prefs().edit().putInt(KEY_MAX_LEVEL, level).apply();
        }
    }

    public static int getMaxLevel() {
        return prefs().getInt(KEY_MAX_LEVEL, 0);
    }

    // Plays frame animations on floating images while running.
    public static class FloatingImageEffect {
        public final int[] pulseFrames = {};
        public final int[] gridOffsets = {};
        /**
         * Fixed delays in milliseconds; the static getters below return them for a given instance.
         */
        public final int baseDelayMs = 150;
        public final int slotDelayMs = 100;
        public boolean running;

        public static boolean isRunning(FloatingImageEffect effect) {
            return effect.running;
        }

        public static void setRunning(FloatingImageEffect effect, boolean running) {
            effect.running = running;
        }

        public static int[] getPulseFrames(FloatingImageEffect effect) {
            return effect.pulseFrames;
        }

        public static int[] getGridOffsets(FloatingImageEffect effect) {
            return effect.gridOffsets;
        }

        public static int getBaseDelayMs(FloatingImageEffect effect) {
            return effect.baseDelayMs;
        }

        public static int getSlotDelayMs(FloatingImageEffect effect) {
            return effect.slotDelayMs;
        }

        public static void animateFramesOf(FloatingImageEffect effect, ImageView view, int[] frames, int frameMs) {
            // Each call builds a new AnimationDrawable that shows every frame for frameMs
            // milliseconds. It is not one-shot by default, so it loops until the view's drawable
            // is replaced, and setting it replaces whatever drawable the view showed before.
            AnimationDrawable animation = new AnimationDrawable();
            for (int frame : frames) {
                animation.addFrame(view.getContext().getDrawable(frame), frameMs);
            }
            view.setImageDrawable(animation);
            animation.start();
        }
    }
}
