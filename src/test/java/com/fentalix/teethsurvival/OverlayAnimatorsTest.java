/*
 * Runs nine overlay animators from different classes through one shared check, each built with a
 * 3000 ms duration and started on an empty RelativeLayout. Every overlay gets its own plain
 * Activity, so no layer from the previous one can be counted. The choreographer is paused, so
 * animation frames move only when the test advances the clock. Each overlay is checked twice: at
 * 1500 ms for one layer with its intro and teeth, and at 3500 ms for an empty container.
 */
package com.fentalix.teethsurvival;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.teethsurvival.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import unnamed.AdManager;
import unnamed.DeviceUtils;
import unnamed.FloatingAnimations;
import unnamed.RefreshBubbleAnimator;

import static com.fentalix.teethsurvival.AppTestSupport.advance;
import static com.fentalix.teethsurvival.AppTestSupport.idle;
import static com.fentalix.teethsurvival.AppTestSupport.resetAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OverlayAnimatorsTest {

    /** Each overlay that has its layout: shown over a laid-out container, it grows its intro to full size, sends up teeth drawn at their own ratio, and goes after its 3000 ms. */
    @Test
    public void overlaysShowTheirLayoutSpawnTeethAtTheirRatioAndLeave() {
        // A LinkedHashMap keeps insertion order, so the overlays always run in the same order and
        // a failure names the overlay through its key.
        Map<String, BiConsumer<Context, ViewGroup>> overlays = new LinkedHashMap<>();
        overlays.put("TeethSpawner", (c, v) -> new GameActivity.TeethSpawner(c, 3000).start(v));
        overlays.put("TeethRainController", (c, v) -> new MainActivity.TeethRainController(c, 3000).start(v));
        overlays.put("TeethRainAltController", (c, v) -> new MainActivity.TeethRainAltController(c, 3000).start(v));
        overlays.put("BaseActivity.FallingImageAnimator", (c, v) -> new BaseActivity.FallingImageAnimator(c, 3000).start(v));
        overlays.put("DeviceUtils.FallingImageAnimator", (c, v) -> new DeviceUtils.FallingImageAnimator(c, 3000).start(v));
        overlays.put("BubbleAnimationHelper", (c, v) -> new RefreshBubbleAnimator.BubbleAnimationHelper(c, 3000).start(v));
        overlays.put("BubbleEffect", (c, v) -> new AdManager.BubbleEffect(c, 3000).start(v));
        overlays.put("FlyAwayEffect", (c, v) -> new AdManager.FlyAwayEffect(c, 3000).start(v));
        overlays.put("FloatingImageAnimator", (c, v) -> new FloatingAnimations.FloatingImageAnimator(c, 3000).start(v));

        resetAds();
        // With the choreographer paused, frames run only as advance() moves the clock, so the
        // checks at 1500 ms and 3500 ms see exactly those moments.
        ShadowChoreographer.setPaused(true);
        for (Map.Entry<String, BiConsumer<Context, ViewGroup>> overlay : overlays.entrySet()) {
            String name = overlay.getKey();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            RelativeLayout container = new RelativeLayout(activity);
            activity.setContentView(container);
            // Lets the new content view be laid out before the overlay starts, so the overlay sees
            // a measured container.
            idle();

            overlay.getValue().accept(activity, container);
            // 1500 ms is halfway through the 3000 ms run, by which point the intro must already be
            // at full scale.
            advance(1500);
            assertEquals(name, 1, container.getChildCount());
            ViewGroup layer = (ViewGroup) container.getChildAt(0);
            // The centre view comes first in each layout.
            assertEquals(name + " intro at full size", 1f, layer.getChildAt(0).getScaleX(), 0f);
            // Counts ImageViews whose layout height exceeds their width. At least one such view
            // shows that the teeth kept their tall aspect ratio and were not squared off.
            int tall = 0;
            for (int i = 0; i < layer.getChildCount(); i++) {
                View child = layer.getChildAt(i);
                ViewGroup.LayoutParams size = child.getLayoutParams();
                if (child instanceof ImageView && size.height > size.width) {
                    tall++;
                }
            }
            assertTrue(name + " teeth at their ratio", tall > 0);

            // 1500 + 2000 = 3500 ms, past the 3000 ms duration, so the layer must have been
            // removed by now.
            advance(2000);
            assertEquals(name, 0, container.getChildCount());
        }
    }
}
