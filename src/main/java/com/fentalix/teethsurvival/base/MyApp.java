/*
 * Registers an activity entry with EntrySdk while the application's base context is attached, then
 * initialises the SDK again with the full application in onCreate and stores the instance as a
 * static singleton. The nested BubbleAnimator plays a timed overlay on an already measured
 * container. It adds a gray full-size layout, scales an inner view in and later back out, loops
 * frame animations and scale pulses on child views, and keeps launching tooth images along random
 * rising curves. The started flag is set by start and cleared after delay milliseconds, and it
 * stops new bubbles and pulse cycles. viewWidth and viewHeight, captured in start, shape every
 * path.
 */
package com.fentalix.teethsurvival.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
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
import com.fentalix.teethsurvival.Welcome;

import java.util.ArrayList;
import java.util.Random;

import unnamed.ActivityEntry;
import unnamed.EntrySdk;

public class MyApp extends Application {
    /**
     * Assigned only in onCreate, so getInstance returns null for anything that runs earlier,
     * including code reached from attachBaseContext.
     */
    public static MyApp instance;

    /**
     * Sent as the entry's tag; altApiKey replaces it only when the package name equals the fixed
     * string compared in attachBaseContext.
     */
    public String apiKey="YOUR_API_KEY";

    public String altApiKey="YOUR_ALT_API_KEY";

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Resources can be read only once super has attached the base context, so getString must
        // come after this call.
        super.attachBaseContext(base);

        String title = getString(R.string.app_name);
        ActivityEntry entry = new ActivityEntry.ActivityEntryBuilder()
                .setKey(title)
                .setTitle("click me enter"+" "+title)
                .setIconResId(R.mipmap.ic_launcher)
                .setTargetClass(Welcome.class)
                .setOrder(R.mipmap.ic_launcher)
                .setSubtitle(title)
                .setTag("com.fake.caller.plus".equals(getPackageName())?altApiKey:apiKey)
                .build();
        // This two-argument init runs before onCreate; the one-argument call in initSdk follows
        // once the application object exists.
        EntrySdk.init(base,entry);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdk so that the SDK setup and any later code can reach the singleton.
        instance = this;
        initSdk();
    }

    private void initSdk() {
        EntrySdk.init(this);
    }

    public static class BubbleAnimator {

        public final Context context;
        /**
         * Lifetime of the overlay in milliseconds: start removes the layout after this long, and
         * showIntro begins the shrink delayLimit milliseconds earlier.
         */
        public final int delay;

        public final int introDelay = 2000;
        public final int outroDelay = 2000;

        public final int[] icons = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        /**
         * Only its length is read, to derive interval in the constructor.
         */
        public final int[] slots = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        /**
         * Bubble images; scaleByAspect keys one height ratio to each index, so its cases must
         * follow this order.
         */
        public final int[] images = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int[] frames = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};

        public final int count = 2;
        public final int limit = 4;
        /**
         * Exclusive upper bound of the random extra scale a bubble gains during the first fifth of
         * its flight.
         */
        public final int scaleFactor = 4;
        public final int bubbleDuration = 3000;
        public final int bubbleWidth;
        public final int stepDuration = 500;
        public final int interval;
        public final int frameDuration = 150;
        public final int pulseDuration = 500;
        public final int pulsePause = 1200;
        public final int fadeDuration = 300;
        /**
         * Exclusive upper bound, in milliseconds, of the random wait before a finished bubble is
         * replaced.
         */
        public final int speed = 400;
        public final int introDuration = 1000;
        public final int delayLimit = 1000;

        public final Handler handler;
        public final Random random = new Random();

        public int viewWidth;
        public int viewHeight;
        /**
         * Read by spawnBubble and pulse; once it is false, no new bubble or pulse cycle starts,
         * but those already running still finish.
         */
        public boolean started;

        public BubbleAnimator(Context context, int delay) {
            this.context = context;
            this.delay = delay;
            this.handler = new Handler(Looper.getMainLooper());
            // Needs context assigned first because dpToPx reads display metrics from it; at
            // density 2.0, 30 dp is 60 px.
            this.bubbleWidth = dpToPx(30);
            // Frame time per slot; with four slots, 500 / 4 = 125 ms per frame.
            this.interval = stepDuration / slots.length;
        }

        // Accessor used by ClearCacheTask
        public static void spawnBubbleIn(BubbleAnimator animator, ViewGroup container) {
            animator.spawnBubble(container);
        }

        /**
         * Call only after the container is measured. With a zero width or height it returns after
         * setting started, adds no views and schedules no stop, so started stays true.
         */
        public void start(ViewGroup container) {
            started = true;
            viewWidth = container.getMeasuredWidth();
            viewHeight = container.getMeasuredHeight();
            if (viewWidth == 0 || viewHeight == 0) return;

            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            container.addView(layout);

            this.showIntro(layout);

            // Clears started so the bubble and pulse chains end, and removes the overlay with
            // every bubble inside it.
            handler.postDelayed(() -> {
                started = false;
                container.removeView(layout);
            }, delay);
        }

        private void showIntro(ViewGroup container) {

            View layoutContainer = container.findViewById(0);
            ImageView anchor = container.findViewById(0);
            ImageView background = container.findViewById(0);

            layoutContainer.setScaleX(0.1f);
            layoutContainer.setScaleY(0.1f);

            // The intro grows from 0.1 to 1.0. The anchor and background frames start only after
            // it ends.
            layoutContainer.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(introDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            startFrames(anchor, icons, interval);
                            startFrames(background, icons, interval);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
            // The shrink is timed to end when start removes the layout: with delay 5000 it begins
            // at 4000 ms and lasts 1000 ms. A delay under 1000 gives a negative wait, which
            // Android runs at once.
            layoutContainer.postDelayed(() -> {
                layoutContainer.animate()
                        .scaleX(0.1f)
                        .scaleY(0.1f)
                        .setDuration(delayLimit)
                        .setInterpolator(new LinearInterpolator());
            }, delay - delayLimit);
            scheduleRefresh(container);
            animateViews(container);
        }

        private void animateViews(ViewGroup container) {
            // Each of the five looked-up views gets a looping six-frame flash of 900 ms per cycle
            // and its own pulse chain.
            for (View v : new ArrayList<View>() {
                {
                    add(container.findViewById(0));
                    add(container.findViewById(0));
                    add(container.findViewById(0));
                    add(container.findViewById(0));
                    add(container.findViewById(0));
                }
            }) {
                startFrames(v, frames, frameDuration);
                pulse(v);
            }
        }

        private void spawnBubble(final ViewGroup container) {

            // This check is the only way the respawn loop below ends.
            if (!started) return;

            ImageView bubble = new ImageView(context);
            container.addView(bubble);

            int index = random.nextInt(images.length);
            int imageWidth = bubbleWidth;
            // The width is fixed and the height follows the image: at 60 px wide, index 0 gives 60
            // * 457 / 188 = 145 px.
            int imageHeight = this.scaleByAspect(index, imageWidth);

            bubble.setImageResource(images[index]);
            bubble.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));

            Path path = this.buildPath(imageWidth, imageHeight);

            // A value in [0, 4); applyTransformation turns it into a final view scale between 1
            // and 5.
            float scale = random.nextFloat() * scaleFactor;
            Log.i("refresh", "scale=" + scale);
            PathAnimation animation = new PathAnimation(path, container, bubble, scale );

            animation.setDuration(bubbleDuration);
            animation.setInterpolator(new LinearInterpolator());

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Posted, so the view is removed after this callback returns rather than
                    // inside it.
                    container.post(() -> container.removeView(bubble));
                    // Each finished bubble schedules one successor 0 to 399 ms later, so the
                    // number of live chains stays at what scheduleRefresh started.
                    handler.postDelayed(() -> spawnBubble(container), random.nextInt(speed));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // A view Animation moves only what is drawn, so the bubble's layout position stays at
            // the container's corner.
            bubble.startAnimation(animation);
        }

        private void scheduleRefresh(ViewGroup container) {
            // Three chains start together on the next loop pass. The first two rely on the check
            // inside spawnBubble, and the third also checks here.
            container.post(() -> {
                spawnBubble(container);
                spawnBubble(container);
                if (started) spawnBubble(container);
            });
        }

        // Derives the height from the width using the aspect ratio of the chosen image.
        private int scaleByAspect(int index, int size) {
            // Multiplying before dividing keeps the ratio from being cut to a whole number first;
            // any index outside 0 to 3 returns the width unchanged.
            switch (index) {
                case 0:
                    size = size * 457 / 188;
                    break;
                case 1:
                    size = 336 * size / 130;
                    break;
                case 2:
                    size = size * 324 / 130;
                    break;
                case 3:
                    size = size * 297 / 140;
                    break;
                default:
                    break;
            }
            return size;
        }


        private void pulse(final View view) {

            if (!started) return;

            AnimatorSet animatorSet = new AnimatorSet();

            // The keyframes are evenly spaced over 500 ms: the scale drops to 0.1, returns to 1,
            // dips to 0.6 and settles at 1, with 125 ms for each step.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.1f, 1.0f, 0.6f, 1.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.1f, 1.0f, 0.6f, 1.0f);

            animatorSet.play(scaleXAnim).with(scaleYAnim);
            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();

            // Added after start but still called, because the set ends 500 ms later on this same
            // thread.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    handler.postDelayed(() -> pulse(view), pulsePause);
                }
            });
        }

        private Path buildPath(int width, int height) {
            Path path = new Path();
            // The path starts in the right quarter: with viewWidth 1080, x lies between 810 and
            // 1080.
            float startX = viewWidth - random.nextFloat() * viewWidth / 4.f;
            // Starts a tenth of the height below the bottom edge, using integer division: with
            // viewHeight 1920 the start y is 2112, so bubbles enter from off screen.
            float startY = viewHeight + viewHeight / 10;
            path.moveTo(startX, startY);
            // Each later point is at most half the height above the one before, so y never grows
            // along the points. The end can reach half a height above the top, and x spans 0 to
            // about viewWidth plus 20 dp.
            PointF controlPoint1 = new PointF(
                    random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    viewHeight - random.nextFloat() * viewHeight / 2.f);
            PointF controlPoint2 = new PointF(
                    random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    controlPoint1.y - random.nextFloat() * viewHeight / 2.f);
            PointF endPoint = new PointF(
                    random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    controlPoint2.y - random.nextFloat() * viewHeight / 2.f);
            path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
            return path;
        }

        static class PathAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;

            public final float scale;

            public PathAnimation(Path path, View container, View target, float scale) {

                // forceClosed is false, so the length covers only the open curve and not a return
                // to the start.
                this.pathMeasure = new PathMeasure(path, false);
                this.pathLength = pathMeasure.getLength();
                this.target = target;
                // Puts the whole container on a hardware layer, not just the bubble. This runs for
                // every bubble, and nothing here resets it.
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scale = scale;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                Matrix matrix = transformation.getMatrix();
                // This flag yields a pure translation to the point at that distance, with no
                // rotation along the curve; halfway along a 2000 px path, the point is 1000 px in.
                pathMeasure.getMatrix(interpolatedTime * pathLength, matrix,
                        PathMeasure.POSITION_MATRIX_FLAG);
                // The scale grows over the first 20% of the flight: with scale 2 at t = 0.1 it is
                // 2 * 0.5 + 1 = 2. After 0.2 it keeps the last value set.
                if (interpolatedTime <= 0.2) {
                    target.setScaleX((float) (scale * (interpolatedTime / 0.2)) + 1);
                    target.setScaleY((float) (scale * (interpolatedTime / 0.2)) + 1);
                }

                // Fades over the last 20% of the flight: t = 0.9 gives alpha 0.5 and t = 1 gives
                // 0.
                if (interpolatedTime > 0.8) {
                    target.setAlpha(1 - (interpolatedTime - 0.8f) / 0.2f);
                }
            }
        }


        /**
         * Builds a new looping AnimationDrawable as the view's background; one cycle lasts
         * frames.length times duration, for example 7 * 125 = 875 ms for icons.
         */
        private void startFrames(View v, int[] frames, int duration) {
            AnimationDrawable frameAnim = new AnimationDrawable();
            for (int frame : frames) {
                frameAnim.addFrame(ContextCompat.getDrawable(context, frame), duration);
            }
            frameAnim.setOneShot(false);
            v.setBackgroundDrawable(frameAnim);
            frameAnim.start();
        }

        /**
         * Adding 0.5 before the cast rounds positive values to the nearest pixel: 30 dp at density
         * 2.625 is 78.75, which becomes 79.
         */
        public int dpToPx(float dp) {
            return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
        }
    }
}
