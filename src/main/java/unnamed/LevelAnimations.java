/*
 * Holds shared constants and a view animator that lays a full-size gray overlay on a container and
 * fills it with animations. FloatingViewAnimator.start reads the container's measured size, adds
 * the overlay, runs a scale-up intro and a looping flash-and-pulse on fixed child views, then
 * schedules a timeout after `level` milliseconds. Bubbles are spawned through a runnable posted on
 * the overlay. Each bubble is an ImageView with a random tooth image that follows a random cubic
 * path while growing and then fading. The `running` flag gates bubble spawning and pulsing, and
 * `width`/`height` from start feed the path geometry, so start must run after the container has
 * been measured.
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
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public interface LevelAnimations {

    int FIRST_REQUEST_CODE = 10001;

    String BUNDLE_KEY_LEVEL = "bundle_key_level";

    int SECOND_REQUEST_CODE = 20001;

    /**
     * Shared across all users of the interface; FloatingViewAnimator draws from its own
     * per-instance Random instead.
     */
    Random RANDOM = new Random();

    LinearInterpolator linearInterpolator = new LinearInterpolator();

    SparseArray<Integer> sparseIntegerA = new FirstIntegerArray();

    SparseArray<Integer> sparseIntegerB = new SecondIntegerArray();


    /**
     * Owns one overlay session per start call; nested helper classes receive the instance and
     * reach its state through the static accessors below.
     */
    class FloatingViewAnimator {


        public final Context context;
        public final int level;


        public final Handler handler;
        public final Random random;
        /**
         * Container size captured in start and read by createPath; stays 0 until start runs on a
         * measured container.
         */
        public int width;
        public int height;

        public final int delay = 2000;
        public final int frameDelay = 2000;
        public final int[] frameResources = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] animationFrames = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] imageResources = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int[] bubbleFrames = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final int count = 2;
        public final int maxBubbles = 4;
        /**
         * The random factor drawn from [0, maxScale) is added to 1 in PathAnimation, so a bubble
         * peaks between 1x and just under 5x its size.
         */
        public final int maxScale = 4;  // 最大放大比例
        public final int animDuration = 3000; // 一个图标上升到最顶部动画时间
        public final int totalDuration = 500; // 播放完所有图片的总时间
        /**
         * Bubble width in pixels, e.g. 30dp at density 2.0 gives 60 px; each image's height is
         * derived from it by scaleSize.
         */
        public final int imageSize; // 图片显示的最终大小

        /**
         * Integer division: 500 / 4 frames = 125 ms per fire frame.
         */
        public final int frameDuration = totalDuration / animationFrames.length;
        /**
         * Per-frame time for the six flash frames, so one flash cycle lasts 6 × 150 = 900 ms.
         */
        public final int frameLength = 150;
        public final int scaleDuration = 500; // 背景图片属性动画放大缩小时间
        /**
         * Handed to PulseAnimatorListener with each pulse.
         */
        public final int pulseDelay = 1200;
        public final int unusedDelay = 300;
        public final int fadeDuration = 400;
        public final int bounceDuration = 1000;
        /**
         * The intro-end runnable fires this many ms before the level timeout.
         */
        public final int postDelay = 1000;

        /**
         * Set true by start; addBubble and pulse return at once when it is false, which is how
         * spawning and pulsing are halted.
         */
        public boolean running;

        /**
         * The Handler is bound to the main looper so every posted runnable runs on the UI thread;
         * imageSize needs the context's display density, so it is computed here.
         */
        public FloatingViewAnimator(Context context, int level) {
            this.context = context;
            this.level = level;

            handler = new Handler(Looper.getMainLooper());
            random = new Random();
            imageSize = dpToPx(30);
        }

        /**
         * Static accessors expose private fields and methods of a given instance to code outside
         * it.
         */
        public static Random getRandom(FloatingViewAnimator animator) {
            return animator.random;
        }

        public static int getFadeDuration(FloatingViewAnimator animator) {
            return animator.fadeDuration;
        }

        public static int getCount(FloatingViewAnimator animator) {
            return animator.count;
        }

        public static Handler getHandler(FloatingViewAnimator animator) {
            return animator.handler;
        }

        public static int getPostDelay(FloatingViewAnimator animator) {
            return animator.postDelay;
        }

        public static int getTotalDuration(FloatingViewAnimator animator) {
            return animator.totalDuration;
        }

        public static int getFrameDuration(FloatingViewAnimator animator) {
            return animator.frameDuration;
        }

        public static boolean isRunning(FloatingViewAnimator animator) {
            return animator.running;
        }

        public static int[] getAnimationFrames(FloatingViewAnimator animator) {
            return animator.animationFrames;
        }

        public static int[] getFrameResources(FloatingViewAnimator animator) {
            return animator.frameResources;
        }

        public static int getMaxBubbles(FloatingViewAnimator animator) {
            return animator.maxBubbles;
        }

        /**
         * Returns the value it was given so the call can be used in an expression.
         */
        public static boolean setRunning(FloatingViewAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        public static void spawnBubble(FloatingViewAnimator animator, ViewGroup container) {
            animator.addBubble(container);
        }

        public static void playFrames(FloatingViewAnimator animator, View v, int[] res, int duration) {
            animator.animateFrames(v, res, duration);
        }

        public static void runPulse(FloatingViewAnimator animator, View v) {
            animator.pulse(v);
        }

        public void start(final ViewGroup container) {
            running = true;

            width = container.getMeasuredWidth();
            height = container.getMeasuredHeight();

            // Leaves `running` true but adds no views, so a start call before layout does nothing
            // visible.
            if (width == 0 || height == 0) {
                return;
            }

            // Inflated without a parent, so layout params are set by hand to fill the container.
            final RelativeLayout bubbles = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            bubbles.setBackgroundColor(Color.GRAY);
            bubbles.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            container.addView(bubbles);

            startIntro(bubbles);

            // runs once the level's time has passed
            handler.postDelayed(new OverlayTimeoutRunnable(this, container, bubbles), level);

        }

        private void startIntro(final ViewGroup bubbles) {
            final View banana = bubbles.findViewById(0);
            final ImageView lightOne = bubbles.findViewById(0);
            final ImageView lightTwo = bubbles.findViewById(0);

            // The intro grows from 0.1 to its natural size 1.0 over bounceDuration ms.
            banana.setScaleX(0.1f);
            banana.setScaleY(0.1f);

            banana.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(bounceDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new IntroAnimatorListener(this, lightOne, lightTwo));

            // For level 5000 this runs at 4000 ms; a level under 1000 gives a negative delay,
            // which the Handler clamps to zero, so it runs at once.
            banana.postDelayed(new IntroEndRunnable(this, banana), level - postDelay);

            // Posting defers the first bubble to the overlay's next message-queue turn, after it
            // has been attached.
            postAnimation(bubbles);
            animateBubbles(bubbles);

        }

        /**
         * Each of the five looked-up views gets a looping flash background and one pulse, all
         * started together.
         */
        private void animateBubbles(ViewGroup l) {
            List<View> listItemChildren = new ArrayList<>();
            listItemChildren.add(l.findViewById(0));
            listItemChildren.add(l.findViewById(0));
            listItemChildren.add(l.findViewById(0));
            listItemChildren.add(l.findViewById(0));
            listItemChildren.add(l.findViewById(0));
            for (View v : listItemChildren) {
                animateFrames(v, bubbleFrames, frameLength);
                pulse(v);
            }
        }

        private void postAnimation(final ViewGroup container) {
            container.post(new BubbleSpawnRunnable(this, container));
        }

        /**
         * Adds the ImageView before sizing it; the animation listener receives both container and
         * view.
         */
        private void addBubble(final ViewGroup container) {
            if (!running) {
                return;
            }

            final ImageView imageView = new ImageView(context);
            container.addView(imageView);

            int index = random.nextInt(imageResources.length);
            int width = imageSize;
            // Height keeps the chosen image's aspect ratio; width stays fixed at imageSize.
            int height = scaleSize(index, imageSize);
            imageView.setImageResource(imageResources[index]);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            imageView.setLayoutParams(lp);

            Path p = createPath(width, height);
            // Logged so the per-bubble growth factor can be seen in logcat.
            float scale = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + scale);
            PathAnimation anim = new PathAnimation(p, container, imageView, scale);
            anim.setDuration(animDuration);
            anim.setInterpolator(new LinearInterpolator());
            anim.setAnimationListener(new BubbleAnimationListener(this, container, imageView));
            imageView.startAnimation(anim);
        }

        /**
         * Five keyframes 1 → 0.1 → 1 → 0.6 → 1 over 500 ms give four linear segments of 125 ms
         * each.
         */
        private void pulse(View v) {
            if (!running) {
                return;
            }
            // This local shadows the postDelay field, so the listener gets 1200, not 1000.
            final int postDelay = pulseDelay;
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.setDuration(scaleDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            // Attached after start(), so it misses any callback start() fires synchronously and
            // only hears later events.
            animatorSet.addListener(new PulseAnimatorListener(this, v, postDelay));
        }

        /**
         * Loops indefinitely because oneShot is false, with every frame shown for the same
         * duration.
         */
        private void animateFrames(View v, int[] res, int duration) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            for (int mRes : res) {
                Drawable drawable = ContextCompat.getDrawable(context, mRes);
                animationDrawable.addFrame(drawable, duration);
            }
            animationDrawable.setOneShot(false);
            v.setBackgroundDrawable(animationDrawable);
            animationDrawable.start();
        }


        /**
         * Uses the container size from start rather than its own arguments, so bubbles begin
         * off-screen just below the container's bottom-right area.
         */
        private Path createPath(int width, int height) {
            Path path = new Path();
            // For width 1000 and height 2000: x falls in (750, 1000] and y is 2200, one tenth of
            // the height below the bottom edge.
            PointF startPoint = new PointF(this.width - random.nextFloat() * this.width / 4, this.height + this.height / 10);
            // The three later points are passed to cubicTo in order, so the first two act as
            // control points and the curve ends at controlEndPoint. Each x is drawn from [0, width
            // + 20dp), and each y rises by up to height/2 from the one before, so with height 2000
            // the end y can be as low as −1000, above the top.
            PointF endPoint = new PointF(random.nextFloat() * (this.width + dpToPx(40) - dpToPx(20)), this.height - random.nextFloat() * this.height / 2);
            PointF controlStartPoint = new PointF(random.nextFloat() * (this.width + dpToPx(40) - dpToPx(20)), endPoint.y - random.nextFloat() * this.height / 2);
            PointF controlEndPoint = new PointF(random.nextFloat() * (this.width + dpToPx(40) - dpToPx(20)), controlStartPoint.y - random.nextFloat() * this.height / 2);
            path.moveTo(startPoint.x, startPoint.y);
            path.cubicTo(endPoint.x, endPoint.y,
                    controlStartPoint.x, controlStartPoint.y,
                    controlEndPoint.x, controlEndPoint.y);
            return path;
        }

        /**
         * Moves the view along a path by translating the Transformation matrix while setting scale
         * and alpha directly on the view.
         */
        static class PathAnimation extends Animation {

            public float length;
            public View view;
            public PathMeasure pathMeasure;
            public final float scale;

            public PathAnimation(Path path, View container, View view, float scale) {
                pathMeasure = new PathMeasure(path, false);
                length = pathMeasure.getLength();
                this.view = view;
                // Switches the container to a hardware layer each time a bubble animation is
                // built.
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scale = scale;


            }

            /**
             * POSITION_MATRIX_FLAG applies only translation, so the image never rotates with the
             * curve. During the first 20% scale climbs from 1 to 1 + scale (t = 0.1 with scale 2
             * gives 2.0); during the last 20% alpha drops from 1 to 0 (t = 0.9 gives 0.5). Between
             * 0.2 and 0.8 scale and alpha keep their last values.
             */
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix();
                pathMeasure.getMatrix(length * interpolatedTime, matrix,
                        PathMeasure.POSITION_MATRIX_FLAG);
                if (interpolatedTime <= 0.2) {
                    view.setScaleX((float) (this.scale * (interpolatedTime / 0.2)) + 1);
                    view.setScaleY((float) (this.scale * (interpolatedTime / 0.2)) + 1);
                }
                if (interpolatedTime > .8) {
                    view.setAlpha((1 - (interpolatedTime - .8f) / 0.2f));
                }
            }
        }

        /**
         * Adds 0.5 before truncating to round to the nearest pixel, e.g. 30dp × 2.625 = 78.75 →
         * 79.
         */
        public int dpToPx(float i) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            return (int) (i * context.getResources().getDisplayMetrics().density + 0.5f);
        }


        /**
         * Cases follow the order of imageResources; any other id returns size unchanged.
         */
        private int scaleSize(int id, int size) {
            int height = size;

            switch (id) {
                case 0:
                    // Multiplies before dividing to keep precision: 60 × 457 / 188 = 145 after
                    // integer truncation.
                    height = size * 457 / 188;
                    break;

                case 1:
                    height = size * 336 / 130;
                    break;

                case 2:
                    height = size * 324 / 130;
                    break;

                case 3:
                    height = size * 297 / 140;
                    break;
            }

            return height;
        }
    }
}
