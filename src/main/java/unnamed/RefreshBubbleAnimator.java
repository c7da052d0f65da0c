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

import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Chained settings for the bubble effect. Each setter stores one value and returns this, so calls
 * can be chained.
 */
public class RefreshBubbleAnimator extends FloatingAnimations {
    public int size;
    public int delay;
    public int interval;
    public int count;

    public RefreshBubbleAnimator setCount(int count) {
        this.count = count;
        return this;
    }

    public RefreshBubbleAnimator setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public RefreshBubbleAnimator setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public RefreshBubbleAnimator setSize(int size) {
        this.size = size;
        return this;
    }

    /** Moves a view along a path, scaling it up at the start and fading it out at the end. */
    static class PathBubbleAnimation extends Animation {

        public PathMeasure pathMeasure;
        public float pathLength;
        public View view;
        public final float scale;

        /**
         * The path is measured once and not forced closed, so each frame only looks up a distance.
         * The container is switched to a hardware layer when the animation is created.
         */
        public PathBubbleAnimation(Path path, View myContainerLayout, View myView, float s) {
            pathMeasure = new PathMeasure(path, false);
            // The cached length maps interpolated time linearly onto the path: at time 0.5 the
            // bubble sits at half of pathLength.
            pathLength = pathMeasure.getLength();
            view = myView;
            myContainerLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            scale = s;
        }

        @Override
        public void applyTransformation(float interpolatedTime,
                                        Transformation t) {
            Matrix matrix = t.getMatrix();

            // Only the position flag is used, so the bubble moves along the path without turning
            // to follow its direction.
            pathMeasure.getMatrix(pathLength * interpolatedTime, matrix,
                    PathMeasure.POSITION_MATRIX_FLAG);
            // In the first 20% of the time the view grows from 1 to 1 + scale. For example, scale
            // 2 at time 0.1 gives 2 * (0.1 / 0.2) + 1 = 2.0. After that the last value set stays.
            if (interpolatedTime <= 0.2) {
                view.setScaleX((float) (scale * (interpolatedTime / 0.2)) + 1.0f);
                view.setScaleY((float) (scale * (interpolatedTime / 0.2)) + 1.0f);
            }
            // In the last 20% alpha falls linearly to 0. At time 0.9, alpha is 1 - 0.1 / 0.2 =
            // 0.5.
            if (interpolatedTime > 0.8) {
                view.setAlpha(1 - (interpolatedTime - 0.8f) / 0.2f);
            }
        }
    }

    /**
     * Drives the overlay effect: the intro scale of the rocket, looping frames and pulses on the
     * dot views, and a stream of bubbles while running is true. Delayed work goes through a
     * handler on the main looper.
     */
    public static class BubbleAnimationHelper {

        /** The context. */
        public final Context context;

        /** Handler on the main looper. */
        public final Handler handler;

        /** The pseudorandom generator. */
        public final Random random = new Random();

        public final int startDelay = 2000;

        /** Delay passed to the pulse listener. */
        public final int introDelay = 1200;

        public final int showDelay = 500;

        /** The show delay split over the dot images. */
        public final int stepDuration;

        /**
         * Read by the listener classes through getMaxWobble and getFrameCount.
         */
        public final int maxWobble = 2;
        public final int frameCount = 4;

        /** Maximum extra scale of a bubble. */
        public final int maxScale = 4;

        /** Duration of the path animation of a bubble. */
        public final int bubbleDuration = 3000;

        /** Width of a bubble in px. */
        public final int bubbleWidth;

        public final int fadeDelay = 300;

        public final int fadeDuration = 400;

        /** Duration of one frame in the frame animations. */
        public final int frameDuration = 150;

        /** duration for one pulse beat */
        public final int pulseDuration = 500;

        /** Duration of the intro scale animation. */
        public final int scaleDuration = 1000;

        /** Subtracted from the total duration to time the delayed intro task. */
        public final int stopDelay = 1000;

        public final int endDelay = 2000;

        /** Delay after which the closing task runs. */
        public final int totalDuration;

        /** the bubble images */
        public final int[] bubbleImages = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};

        public final int[] dotImages = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};

        public final int[] frameImages = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};

        /** Frame images for the dot views. */
        public final int[] frameResources = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};

        /** Measured size of the container. */
        public int height, width;

        /** Whether bubbles and pulses are still running. */
        public boolean running;

        /**
         * totalDuration is the delay in ms before the close task runs after start(). bubbleWidth
         * is converted from 30dp once, here.
         */
        public BubbleAnimationHelper(Context context, int totalDuration) {
            this.context = context;
            this.totalDuration = totalDuration;
            handler = new Handler(Looper.getMainLooper());
            bubbleWidth = dp(30);
            stepDuration = showDelay / dotImages.length;
        }

        // Accessors used by the listener and task classes.

        public static Random getRandom(BubbleAnimationHelper helper) {
            return helper.random;
        }

        public static int getFadeDuration(BubbleAnimationHelper helper) {
            return helper.fadeDuration;
        }

        public static int getMaxWobble(BubbleAnimationHelper helper) {
            return helper.maxWobble;
        }

        public static Handler getHandler(BubbleAnimationHelper helper) {
            return helper.handler;
        }

        public static int getStopDelay(BubbleAnimationHelper helper) {
            return helper.stopDelay;
        }

        public static int getShowDelay(BubbleAnimationHelper helper) {
            return helper.showDelay;
        }

        public static int getStepDuration(BubbleAnimationHelper helper) {
            return helper.stepDuration;
        }

        public static boolean isRunning(BubbleAnimationHelper helper) {
            return helper.running;
        }

        public static int[] getDotImages(BubbleAnimationHelper helper) {
            return helper.dotImages;
        }

        public static int[] getFrameImages(BubbleAnimationHelper helper) {
            return helper.frameImages;
        }

        public static int getFrameCount(BubbleAnimationHelper helper) {
            return helper.frameCount;
        }

        /**
         * Returns the value it stored, so callers can assign and test in one expression.
         */
        public static boolean setRunning(BubbleAnimationHelper helper, boolean running) {
            helper.running = running;
            return running;
        }

        public static void spawnNext(BubbleAnimationHelper helper, ViewGroup group) {
            helper.spawnBubble(group);
        }

        public static void runFrames(BubbleAnimationHelper helper, View view, int[] frames, int duration) {
            helper.animateFrames(view, frames, duration);
        }

        public static void pulse(BubbleAnimationHelper helper, View view) {
            helper.startPulse(view);
        }

        /**
         * Derives a bubble height from its width by a fixed ratio per type, using integer math.
         * For example, type 0 at width 30 gives 30 * 457 / 188 = 72. Any other type gives a
         * square.
         */
        private int scaleHeight(int type, int width) {
            switch (type) {
                case 0:
                    return width * 457 / 188;
                case 1:
                    return width * 336 / 130;
                case 2:
                    return width * 324 / 130;
                case 3:
                    return width * 297 / 140;
            }
            return width;
        }

        /** Convert dp density independent pixels to px */
        public int dp(float dp) {
            final DisplayMetrics metrics = new DisplayMetrics();
            // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 30dp at
            // density 2.625 is 78.75 + 0.5, which truncates to 79.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /** Animate the given view using the given list of drawables. */
        private void animateFrames(final View view, final int[] frames, int duration) {
            // Every frame is shown for the same duration. With setOneShot(false) the sequence
            // loops until the background is replaced.
            AnimationDrawable frameAnimation = new AnimationDrawable();
            for (int frame : frames) {
                frameAnimation.addFrame(ContextCompat.getDrawable(context, frame), duration);
            }
            //Assign and start animation
            frameAnimation.setOneShot(false);
            view.setBackgroundDrawable(frameAnimation);
            frameAnimation.start();
        }

        /** Shows the overlay in the given container and starts the effect */
        public void start(final ViewGroup container) {
            running = true;
            width = container.getMeasuredWidth();
            height = container.getMeasuredHeight();
            // An unmeasured container gets no overlay, because the bubble paths are computed from
            // its size. running has already been set to true at this point.
            if (width == 0 || height == 0) return;
            // Constructs the background overlay
            final RelativeLayout overlay = (RelativeLayout) RelativeLayout.inflate(context, R.layout.overlay_bubble, null);
            overlay.setBackgroundColor(Color.GRAY);
            // -1 is MATCH_PARENT for both dimensions, so the overlay covers the whole container.
            overlay.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            container.addView(overlay);
            // Launches the intro animation for the overlay
            showIntro(overlay);
            // Posts a task to run after the total duration
            handler.postDelayed(new OverlayCloseTask(this, container, overlay), totalDuration);
        }

        private void showIntro(final ViewGroup overlay) {
            // Starts the intro scale animation for the foreground image
            final View rocket = overlay.findViewById(R.id.rocket);
            final ImageView shadow1 = (ImageView) overlay.findViewById(R.id.shadow);
            final ImageView shadow2 = (ImageView) overlay.findViewById(R.id.shadow2);
            // The rocket grows from 0.1 to its natural size 1.0 over scaleDuration.
            rocket.setScaleX(0.1f);
            rocket.setScaleY(0.1f);
            rocket.animate().scaleX(1).scaleY(1).setDuration(scaleDuration).setInterpolator(new LinearInterpolator()).setListener(new IntroAnimatorListener(this, shadow1, shadow2));
            // Pulsing starts stopDelay ms before the close task. With totalDuration 5000, that is
            // at 4000 ms.
            rocket.postDelayed(new PulseStarter(this, rocket), totalDuration - stopDelay);
            // Starts the bubbles and the animations of the dot views
            postStart(overlay);
            animateViews(overlay);
        }

        /** Posts the first bubble spawn to the overlay */
        private void postStart(final ViewGroup overlay) {
            // Posting moves the first spawn to a later main-thread message instead of running it
            // inside start().
            overlay.post(new BubbleSpawnTask(this, overlay));
        }

        /** Starts a generic pulse animation for the specified view */
        private void startPulse(final View view) {

            // No new pulse starts once running is false. PulseListener receives introDelay as its
            // delay.
            if (!running) return;
            final int beatDelay = introDelay;
            final AnimatorSet animatorSet = new AnimatorSet();
            // The keyframes dip to 0.1, return to 1, dip to 0.6 and return to 1. With linear
            // timing over 500 ms, each of the four segments takes 125 ms.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.1f, 1, 0.6f, 1);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0.1f, 1, 0.6f, 1);
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            animatorSet.addListener(new PulseListener(this, view, beatDelay));
        }

        private void spawnBubble(final ViewGroup overlay) {
            // Spawning stops once running is false. The bubble is attached to the overlay before
            // its image and size are set.
            if (!running) return;
            final ImageView bubble = new ImageView((context));
            overlay.addView(bubble);
            int rnd = random.nextInt(bubbleImages.length);

            // Gets the size of the bubble
           final int width = bubbleWidth;
           // The same random index selects both the image and the height passed to scaleHeight.
           final int hight = scaleHeight(rnd, width);

            // Chooses a random bubble
            bubble.setImageResource(bubbleImages[rnd]);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, hight);
            bubble.setLayoutParams(params);

            // Starts the path animation, using the dimensions of the bubble and the container to create the path

            final Path path = buildPath(width, hight);
            // The extra scale lies in [0, maxScale), so a bubble peaks between 1x and 5x its size.
            float scale = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + scale);

            Animation animation = new PathBubbleAnimation(path, overlay, bubble, scale);
            animation.setDuration(bubbleDuration);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new BubbleAnimationListener(this, overlay, bubble));
            bubble.startAnimation(animation);
        }

        /** Builds the semi-random path for the bubble using an initial, middle and final point */
        private Path buildPath(int bubbleWidth, int bubbleHeight) {
            final Path path = new Path();

            // Generate an initial point in the last quarter of the width

            PointF p0 = new PointF(width - random.nextFloat() * width / 4f, height + height / 10);

            // Adds the initial point

            path.moveTo(p0.x, p0.y);

           // Chooses a random point in between the initial and the final y coordinate

            PointF p1 = new PointF(random.nextFloat() * (width + dp(40) - dp(20)), height - random.nextFloat()* height / 2f);
            PointF p2 = new PointF( random.nextFloat() * (width + dp(40) - dp(20)), p1.y - random.nextFloat() * height / 2f);
            PointF p3 = new PointF( random.nextFloat() * (width + dp(40) - dp(20)), p2.y - random.nextFloat() * height / 2f);

            // Adds a cubic bezier curve to this path
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            return path;
        }

        /** Animate the dot views involved in this effect */
        private void animateViews(ViewGroup overlay) {
            // Each of the five dot views gets the looping frames and one pulse.
            final List<View> clouds = new ArrayList<>();
            clouds.add(overlay.findViewById(R.id.dot));
            clouds.add(overlay.findViewById(R.id.dot1));
            clouds.add(overlay.findViewById(R.id.dot2));
            clouds.add(overlay.findViewById(R.id.dot3));
            clouds.add(overlay.findViewById(R.id.dot4));
            // For each visual view
            for (View cloud : clouds) {
                // Configures a new animation for the list of drawable of the specified view

                animateFrames(cloud, frameResources, frameDuration);
                startPulse(cloud);
            }
        }
    }
}
