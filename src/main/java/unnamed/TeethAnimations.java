/*
 * String helpers that read app resources through the application instance, plus an animator that
 * covers a container with an intro overlay and a stream of tooth images drifting upward on random
 * curves. start measures the container, adds the overlay, starts the intro and schedules an
 * IntroFinishTask after variant milliseconds. startIntro scales the center in, posts the first
 * bubble spawn and starts looping frame and pulse animations on five views. spawnBubble and
 * pulseView do nothing once running is false, and the static accessors let the helper tasks and
 * listeners reach the animator's fields and private methods.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;
import com.fentalix.teethsurvival.base.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TeethAnimations {
    /**
     * Resolves the id through the context returned by MyApp.getInstance, so it needs no Activity
     * but depends on that instance being available.
     */
    public static String getString(@StringRes int id) {
        Context context = MyApp.getInstance();
        return context.getString(id);
    }

    /**
     * Same lookup as getString, with args filling the format placeholders of the string resource.
     */
    @NonNull
    public static String getFormattedString(@StringRes int id, Object... args) {
        Context context = MyApp.getInstance();
        return context.getString(id, args);
    }

    /**
     * Holds timing constants in milliseconds and drawable id sets for one intro-and-bubble run;
     * width and height are filled in by start and used by buildPath.
     */
    public static class FloatingBubbleAnimator {

        public final Context context;
        /**
         * Used as a time in milliseconds: the delay before IntroFinishTask and, minus postDelay,
         * the delay before IntroPulseTask, so it must be at least 1000 for the second delay to be
         * non-negative.
         */
        public final int variant;

        public final int[] imageIds;
        public final int[] frameIds;
        public final int[] flashFrames;
        public final int[] bubbleFrames;

        public final Handler handler;
        public final Random random;

        public final int bubbleWidth;
        public final int bubbleDuration;
        public final int scaleDuration;
        public final int pulseDuration;

        public final int repeatCount;
        public final int bounces;
        public final int scaleRange;

        public final int postDelay;
        public final int initialDelay;
        public final int cycleDuration;

        public final int finishDelay;
        public final int shortDelay;
        public final int frameDuration;

        public final int pathDuration;
        public final int flashInterval;
        public final int flashStep;
        /**
         * Set by start and setRunning; spawnBubble and pulseView check it first, so clearing it
         * stops new bubbles and new pulses.
         */
        public boolean running;

        /**
         * Container size in pixels captured by start; every curve from buildPath is placed
         * relative to these values, so they must be set before the first spawn.
         */
        public int width;
        public int height;

        public FloatingBubbleAnimator(Context context, int variant) {
            this.context = context;
            this.variant = variant;
            // Bound to the main looper, so tasks posted through it run on the UI thread where
            // views may be changed.
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();

            this.initialDelay = 2000;
            this.cycleDuration = initialDelay;
            this.imageIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                    R.drawable.tooth_white, R.drawable.tooth_white_short};
            this.frameIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                    R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
            this.bounces = 2;
            this.repeatCount = 4;
            this.scaleRange = 4;
            this.pathDuration = 3000;
            this.flashFrames = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
            this.bubbleFrames = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                    R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
            // 30 dp in pixels; at density 2.0 this is (int)(60 + 0.5) = 60.
            this.bubbleWidth = dpToPx(30);
            this.flashInterval = 500;
            // 500 ms spread over 4 flash frames gives 125 ms per frame; changing the frame count
            // changes this step.
            this.flashStep = flashInterval / flashFrames.length;
            this.frameDuration = 150;
            this.scaleDuration = 500;
            this.finishDelay = 1200;
            this.shortDelay = 300;
            this.bubbleDuration = 400;
            this.pulseDuration = 1000;
            this.postDelay = 1000;
        }

        /**
         * The static accessors and forwarders below let helper tasks and listeners read fields and
         * call private methods through the animator passed in.
         */
        public static Random getRandom(FloatingBubbleAnimator animator) {
            return animator.random;
        }

        public static int getBubbleDuration(FloatingBubbleAnimator animator) {
            return animator.bubbleDuration;
        }

        public static int getBounces(FloatingBubbleAnimator animator) {
            return animator.bounces;
        }

        public static Handler getHandler(FloatingBubbleAnimator animator) {
            return animator.handler;
        }

        public static int getPostDelay(FloatingBubbleAnimator animator) {
            return animator.postDelay;
        }

        public static int getFlashInterval(FloatingBubbleAnimator animator) {
            return animator.flashInterval;
        }

        public static int getFlashStep(FloatingBubbleAnimator animator) {
            return animator.flashStep;
        }

        public static boolean isRunning(FloatingBubbleAnimator animator) {
            return animator.running;
        }

        public static int[] getFlashFrames(FloatingBubbleAnimator animator) {
            return animator.flashFrames;
        }

        public static int[] getBubbleFrames(FloatingBubbleAnimator animator) {
            return animator.bubbleFrames;
        }

        public static int getRepeatCount(FloatingBubbleAnimator animator) {
            return animator.repeatCount;
        }

        /**
         * Returns the value just set, so a caller can assign and test it in one expression.
         */
        public static boolean setRunning(FloatingBubbleAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        public static void spawnNextBubble(FloatingBubbleAnimator animator, ViewGroup container) {
            animator.spawnBubble(container);
        }

        public static void startFrameAnimation(FloatingBubbleAnimator animator, View view, int[] frames, int duration) {
            animator.animateFrames(view, frames, duration);
        }

        public static void startPulse(FloatingBubbleAnimator animator, View view) {
            animator.pulseView(view);
        }

        /**
         * running is set before the size check, so a container not yet laid out returns early with
         * running already true and no overlay added.
         */
        public void start(ViewGroup container) {
            running = true;

            width = container.getMeasuredWidth();
            height = container.getMeasuredHeight();

            if (width == 0 || height == 0) return;

            RelativeLayout layout = (RelativeLayout) View.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            container.addView(layout);
            startIntro(layout);

            // Scheduled on the main-looper handler variant ms after start; the task receives the
            // container and the overlay it added.
            handler.postDelayed(new IntroFinishTask(this, container, layout), variant);
        }

        private void startIntro(ViewGroup root) {
            View center = root.findViewById(0);
            ImageView flash = root.findViewById(0);
            ImageView glow = root.findViewById(0);

            center.setScaleX(0.1f);
            center.setScaleY(0.1f);
            // The center grows from 0.1 to its natural size 1.0 over pulseDuration (1000 ms).
            center.animate().scaleX(1f).scaleY(1f).setDuration(pulseDuration).setInterpolator(new LinearInterpolator()).setListener(new IntroScaleListener(this, flash, glow));

            // Counted from about the same moment as the IntroFinishTask in start, so it fires
            // postDelay (1000 ms) earlier; variant 3000 gives a 2000 ms delay.
            center.postDelayed(new IntroPulseTask(this, center), variant - postDelay);

            // Posted rather than called, so the first bubble spawns on a later turn of the UI
            // loop, after the intro has been set up.
            postStart(root);
            animatePulseViews(root);
        }

        /**
         * Gives each of the five views a looping frame background at 150 ms per frame and starts
         * its scale pulse.
         */
        private void animatePulseViews(ViewGroup root) {
            List<View> gears = new ArrayList<>();
            gears.add(root.findViewById(0));
            gears.add(root.findViewById(0));
            gears.add(root.findViewById(0));
            gears.add(root.findViewById(0));
            gears.add(root.findViewById(0));

            for (View gear : gears) {
                animateFrames(gear, frameIds, frameDuration);
                pulseView(gear);
            }
        }

        private void postStart(ViewGroup container) {
            container.post(new BubbleSpawnTask(this, container));
        }

        /**
         * Each call adds one new ImageView to the container; the BubbleAnimationListener receives
         * the container and that bubble so it can act when the path animation ends.
         */
        private void spawnBubble(ViewGroup container) {
            if (!running) return;

            ImageView bubble = new ImageView(context);
            container.addView(bubble);

            // idx picks one of the four tooth images and the matching aspect ratio in
            // scaleHeightForVariant.
            int idx = random.nextInt(imageIds.length);
            int width = bubbleWidth;
            int height = scaleHeightForVariant(idx, width);
            bubble.setImageResource(imageIds[idx]);
            bubble.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

            Path path = buildPath(width, height);
            // Scale lies in [0, 4); BubblePathAnimation adds 1, so a bubble grows to between 1x
            // and 5x its size.
            float scale = random.nextFloat() * scaleRange;
            Log.i("refresh", "scale" + "=" + scale);
            Animation anim = new BubblePathAnimation(path, container, bubble, scale);
            anim.setDuration(pathDuration);
            anim.setInterpolator(new LinearInterpolator());

            anim.setAnimationListener(new BubbleAnimationListener(this, container, bubble));

            bubble.startAnimation(anim);
        }

        /**
         * Turns a width into a height using each tooth image's proportions, with integer division
         * truncating; 60 px in case 0 gives 60 * 457 / 188 = 145. Indexes outside 0 to 3 keep the
         * height equal to the width.
         */
        private int scaleHeightForVariant(int resId, int baseWidth) {
            switch (resId) {
                case 0:
                    return baseWidth * 457 / 188;
                case 1:
                    return baseWidth * 336 / 130;
                case 2:
                    return baseWidth * 324 / 130;
                case 3:
                    return baseWidth * 297 / 140;
            }
            return baseWidth;
        }

        /**
         * The start lies just below the bottom edge within the right quarter, and each control
         * point rises by up to half the height from the previous one. For height 1000 the start y
         * is 1100, p1.y falls in (500, 1000] and the end can reach -500, above the top. The x term
         * reduces to width + 20 dp, so x spans [0, width + 20 dp).
         */
        private Path buildPath(int bubbleWidth, int bubbleHeight) {
            Path path = new Path();
            path.moveTo(width - (random.nextFloat() * width / 4f), height + height / 10);
            PointF p1 = new PointF(random.nextFloat() * (width + dpToPx(40) - dpToPx(20)), height - random.nextFloat() * height / 2f);
            PointF p2 = new PointF(random.nextFloat() * (width + dpToPx(40) - dpToPx(20)), p1.y - random.nextFloat() * height / 2f);
            PointF p3 = new PointF(random.nextFloat() * (width + dpToPx(40) - dpToPx(20)), p2.y - random.nextFloat() * height / 2f);
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            return path;
        }

        /**
         * Every frame shows for duration ms and setOneShot(false) makes the drawable loop; it
         * replaces the view's background.
         */
        private void animateFrames(View view, int[] frames, int duration) {
            AnimationDrawable anim = new AnimationDrawable();
            for (int res : frames) {
                anim.addFrame(ContextCompat.getDrawable(context, res), duration);
            }
            anim.setOneShot(false);
            view.setBackgroundDrawable(anim);
            anim.start();
        }

        /**
         * Both axes go 1 → 0.1 → 1 → 0.6 → 1 linearly over scaleDuration (500 ms), so each of the
         * four segments takes 125 ms.
         */
        private void pulseView(View view) {
            if (!running) return;
            int delay = finishDelay;
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
            ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
            set.play(x).with(y);
            set.setDuration(scaleDuration);
            set.setInterpolator(new LinearInterpolator());
            set.start();

            // PulseRepeatListener receives the view and finishDelay (1200 ms) along with this
            // animator.
            set.addListener(new PulseRepeatListener(this, view, delay));
        }

        /**
         * Tween that moves a view along a Path by translation only, while setting scale and alpha
         * directly on the target view as side effects.
         */
        static class BubblePathAnimation extends Animation {
            public final float maxScale;
            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;

            public BubblePathAnimation(Path path, View root, View target, float scale) {
                pathMeasure = new PathMeasure(path, false);
                // Length is measured once, and applyTransformation maps the 0 to 1 progress onto a
                // distance along it.
                pathLength = pathMeasure.getLength();
                this.target = target;
                // Switches the root view to a hardware layer; nothing here restores the previous
                // layer type.
                root.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.maxScale = scale;
            }

            // Moves the view along the path, grows it during the first 20% and fades it out during the last 20%.
            @Override
            public void applyTransformation(float interpolated, Transformation t) {
                Matrix matrix = t.getMatrix();
                // POSITION_MATRIX_FLAG writes only the translation to the point at that distance,
                // so the view is not rotated to follow the curve; at 0.5 it sits halfway along the
                // path length.
                pathMeasure.getMatrix(pathLength * interpolated, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // With maxScale 2, progress 0.1 gives 2 * (0.1 / 0.2) + 1 = 2; at 0.2 it reaches
                // maxScale + 1 and then stays, since later frames no longer set scale.
                if (interpolated <= 0.2) {
                    target.setScaleX((float) (maxScale * (interpolated / 0.2)) + 1f);
                    target.setScaleY((float) (maxScale * (interpolated / 0.2)) + 1f);
                }

                if (interpolated > 0.8) {
                    // At 0.9 alpha is 1 - 0.1 / 0.2 = 0.5, and at the end it reaches 0.
                    float alpha = 1f - ((interpolated - 0.8f) / 0.2f);
                    target.setAlpha(alpha);
                }
            }
        }

        /**
         * Multiplies by display density and adds 0.5 before the int cast to round; 30 dp at
         * density 2.625 gives (int)(78.75 + 0.5) = 79.
         */
        public int dpToPx(float dp) {
            DisplayMetrics metrics = new DisplayMetrics();
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
