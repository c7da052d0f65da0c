/*
 * Robolectric tests of app start-up. The Application must be MyApp and registered with EntrySdk,
 * and the manifest launcher must be Welcome. The splash then opens MainActivity on a real-time
 * timer and only later finishes itself. The second test checks that destroying the splash before
 * its timer fires starts nothing.
 */
package com.fentalix.teethsurvival;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.teethsurvival.base.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EntrySdk;

import static com.fentalix.teethsurvival.AppTestSupport.waitReal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenOpensMainAndFinishes() throws Exception {
        MyApp app = MyApp.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(app, EntrySdk.context);
        // EntrySdk's entry uses the app name string as its key and the splash class as its target.
        assertEquals(app.getString(R.string.app_name), EntrySdk.entry.key);
        assertEquals(Welcome.class, EntrySdk.entry.targetClass);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(Welcome.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The title is the first child of the splash's root layout and shows the app name.
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), title.getText().toString());

        // Back is ignored during the splash: the activity does not finish.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // Sleeps 2.7 s of real time because the splash timer does not follow Robolectric's looper
        // clock; waitReal then runs what the timer posted.
        waitReal(2700);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is already started, yet the splash stays open for a later step.
        assertFalse(splash.isFinishing());

        // About 1.2 s more until the splash's own finish runs.
        waitReal(1200);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosedBeforeItsTimerOpensNothing() throws Exception {
        // The lifecycle is driven all the way to destroy before the timer fires, so no next
        // activity may appear afterwards.
        Activity splash = Robolectric.buildActivity(Welcome.class).setup().pause().stop().destroy().get();
        waitReal(2700);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
