/*
 * Runs the app start outside the test suite. main runs this class's single test method through
 * JUnitCore. That method starts the manifest's launcher activity, follows the intent the splash
 * starts and prints the visible texts of each screen. The process exits with 0 if the run passed
 * or 1 if it failed, after printing each failure's stack trace.
 */
package com.fentalix.teethsurvival;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host here. Starts the manifest's launcher activity with the
 * manifest's Application, lets the splash run out and prints the screen that then shows.
 * Run with `mvn -q test-compile exec:exec`; it is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher component is read from the manifest rather than named here, so a manifest
        // change is followed automatically.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        show(splash);
        // The splash's timers run on real time and post to the main looper.
        Thread.sleep(2700);
        // Runs what the splash timers posted, including the start of the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the splash started nothing in time; the next statement would then throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the started intent itself, so its extras reach the next activity.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // 1.2 s more, so the splash's own finish is posted before the check below.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("splash finished: " + splash.isFinishing());
        show(main);
    }

    private static void show(Activity activity) {
        System.out.println("showing: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk. An invisible or gone view hides its whole subtree, because the return
     * comes before the child loop.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
