/*
 * Helpers here convert dp to pixels and check storage and camera permissions against the
 * application instance, while FallingImageAnimator runs a timed overlay effect. start inflates a
 * gray full-screen layout into a measured container, grows its center view, loops flash frames and
 * pulses on the badge views, and schedules the finish after imageCount milliseconds. Icons made by
 * spawnFallingImage travel along random cubic curves that begin just below the container's bottom
 * and climb upward, scaling up early and fading out at the end. The running flag gates spawning
 * and pulsing, so clearing it stops new work while animations already started play out.
 */
package unnamed;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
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
import com.fentalix.teethsurvival.base.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeviceUtils {

    /**
     * dp 转 px
     * */
    public static int dpToPx(int dp) {
        // Example: 16 dp on a screen with density 2.75 gives 44.0, which rounds to 44 px; 10 dp at
        // density 1.5 gives 15 px.
        float density =MyApp.getInstance().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static boolean hasStoragePermissions() {
        // Both read and write external storage must be granted; if either one is missing, the
        // result is false.
        boolean hasRead = ContextCompat.checkSelfPermission(MyApp.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasWrite = ContextCompat.checkSelfPermission(MyApp.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        return hasRead && hasWrite;
    }

    public static boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(MyApp.getInstance(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 飞行物动画
     * */
    static public class FallingImageAnimator {

        public final Context context;
        public final Handler handler;
        public final Random random;
        /**
         * Set true by start; spawnFallingImage and pulseView return early while it is false, so
         * clearing it through setRunning stops new icons and pulses without cancelling ones
         * already playing.
         */
        public boolean running;
        /**
         * Measured container size captured in start; buildPath places every curve from it, so
         * start must run before any icon is spawned.
         */
        public int viewWidth, viewHeight;
        public final int pauseDuration = 2000;
        public final int holdDuration = 2000;
        public final int[] badgeIds = {R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] frameIntervals = {R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] imageResIds = {R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};  // 图标
        public final int[] frameResIds = {R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final int dropCount = 2;
        public final int cycleCount = 4;
        public final int maxScale = 4;
        public final int animationDuration = 3000; // 下落时长
        public final int imageWidth; // 飞行物 宽度
        public final int sequenceDuration = 500;
        /**
         * 500 ms split over the 4 fire frames gives 125 ms per frame; integer division drops any
         * remainder.
         */
        public final int interval = sequenceDuration / frameIntervals.length; // 每一帧的间隔
        public final int shortDelay = 150;   // 帧动画间隔150
        public final int frameDuration = 500;
        /**
         * Evaluates to 1200 ms, which pulseView hands to PulseListener after each pulse.
         */
        public final int removeDelay = 1400 - 200;
        public final int fadeInDuration = 300;
        public final int hideDuration = 400;
        public final int scaleDuration = 1000; // 中心图标放大所用时间
        public final int outroDuration = 1000;
        /**
         * Used as a delay in milliseconds: start schedules FinishRunnable after it, and the center
         * view's runnable fires outroDuration earlier.
         */
        public final int imageCount; // 整个动画的总时长，到时后收尾

        public FallingImageAnimator(Context context, int imageCount) {
            this.context = context;
            this.imageCount = imageCount;
            // Main-looper handler, so runnables posted through it run on the UI thread that owns
            // the views.
            handler = new Handler(Looper.getMainLooper());
            random = new Random();
            // Icon width is fixed at 30 dp in pixels; scaleHeight derives each icon's height from
            // it.
            imageWidth = toPixels(30f);
        }

        /**
         * The static accessors below read fields or call private methods on a given animator,
         * giving code outside the instance access to them.
         */
        public static Random getRandom(FallingImageAnimator animator) {
            return animator.random;
        }

        public static int getHideDuration(FallingImageAnimator animator) {
            return animator.hideDuration;
        }

        public static int getDropCount(FallingImageAnimator animator) {
            return animator.dropCount;
        }

        public static Handler getHandler(FallingImageAnimator animator) {
            return animator.handler;
        }

        public static int getOutroDuration(FallingImageAnimator animator) {
            return animator.outroDuration;
        }

        public static int getSequenceDuration(FallingImageAnimator animator) {
            return animator.sequenceDuration;
        }

        public static int getInterval(FallingImageAnimator animator) {
            return animator.interval;
        }

        public static boolean isRunning(FallingImageAnimator animator) {
            return animator.running;
        }

        public static int[] getFrameIntervals(FallingImageAnimator animator) {
            return animator.frameIntervals;
        }

        public static int[] getBadgeIds(FallingImageAnimator animator) {
            return animator.badgeIds;
        }

        public static int getCycleCount(FallingImageAnimator animator) {
            return animator.cycleCount;
        }

        /**
         * Stores the flag and returns the value just stored.
         */
        public static boolean setRunning(FallingImageAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        public static void spawn(FallingImageAnimator animator, ViewGroup container) {
            animator.spawnFallingImage(container);
        }

        public static void playFrameAnimation(FallingImageAnimator animator, View view, int[] frames, int duration) {
            animator.playFrames(view, frames, duration);
        }

        public static void pulse(FallingImageAnimator animator, View view) {
            animator.pulseView(view);
        }

        public void start(ViewGroup container) {
            running = true;
            // Uses measured sizes, so the container must already be laid out; before layout both
            // are 0 and the method returns with nothing added.
            viewWidth = container.getMeasuredWidth();
            viewHeight = container.getMeasuredHeight();
            if ((viewWidth == 0) || (viewHeight == 0)) return;

            // 气泡蒙版
            final RelativeLayout bubbleContainer = (RelativeLayout) RelativeLayout.inflate(context, R.layout.lay_falling_bubble_shadow, null);
            // The gray background fills this match-parent overlay, so the overlay covers the whole
            // container.
            bubbleContainer.setBackgroundColor(Color.GRAY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bubbleContainer.setLayoutParams(params);
            container.addView(bubbleContainer);

            // The center view's growth and the badge frame loops and pulses all run on views
            // inside this new overlay, not on the container.
            showCenterPulse(bubbleContainer);

            // After imageCount ms, both the container and the overlay are passed to
            // FinishRunnable; with imageCount 5000 that happens 5 s after start.
            handler.postDelayed(new FinishRunnable(this, container, bubbleContainer), imageCount);
        }

        private void showCenterPulse(final ViewGroup bubbleContainer) {
            final View view = bubbleContainer.findViewById(R.id.ic_center_pulse);
            final ImageView badgeImg = bubbleContainer.findViewById(R.id.img_badge);
            final ImageView clickBadgeImg = bubbleContainer.findViewById(R.id.img_click_badge);

            view.setScaleX(0.1f);
            view.setScaleY(0.1f);
            // Grows from 0.1 to its natural size 1.0 over scaleDuration (1000 ms).
            view.animate().scaleX(1f).scaleY(1f).setDuration(scaleDuration).setInterpolator(new LinearInterpolator()).setListener(new CenterPulseListener(this, badgeImg, clickBadgeImg));
            // Runs CenterPulseRunnable outroDuration (1000 ms) before the finish, e.g. at 4000 ms
            // when imageCount is 5000.
            view.postDelayed(new CenterPulseRunnable(this, view), imageCount - outroDuration);
            // Posted, so it runs after the overlay's next layout pass rather than immediately.
            postLayout(bubbleContainer);
            animateViews(bubbleContainer);
        }

        private void animateViews(ViewGroup bubbleContainer) {
            List<View> layouts = new ArrayList<>();
            layouts.add(bubbleContainer.findViewById(R.id.site_badge_img_small1));
            layouts.add(bubbleContainer.findViewById(R.id.site_badge_img_small2));
            layouts.add(bubbleContainer.findViewById(R.id.site_badge_img_small3));
            layouts.add(bubbleContainer.findViewById(R.id.site_shield_img));
            layouts.add(bubbleContainer.findViewById(R.id.site_badgebg));
            // Each of the five views gets a looping six-frame flash background (150 ms per frame,
            // 900 ms per cycle) plus one scale pulse.
            for (View layout : layouts) {
                playFrames(layout, frameResIds, shortDelay);
                pulseView(layout);
            }
        }

        private void postLayout(ViewGroup bubbleContainer) {
            bubbleContainer.post(new PostLayoutRunnable(this, bubbleContainer));
        }

        /**
         * 生成飞行的图标
         * */
        private void spawnFallingImage(ViewGroup container) {
            // No icon is added once running is false.
            if (!running) return;
            ImageView img = new ImageView(context);
            container.addView(img);

            // A random index from 0 to 3 picks one of four tooth images, and scaleHeight uses the
            // same index to choose that image's aspect ratio.
            int index = random.nextInt(imageResIds.length);
            int height = scaleHeight(index, imageWidth);
            img.setImageResource(imageResIds[index]);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, height);
            img.setLayoutParams(params);

            Path path = buildPath(imageWidth, height);
            // Peak extra scale lies in [0, 4); PathAnimation adds 1 to it, so icons grow to
            // between 1x and just under 5x.
            float scale = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + scale);
            PathAnimation animation = new PathAnimation(path, container, img, scale);
            // Each icon travels its curve in 3000 ms at constant speed; FallingImageListener gets
            // the container and the icon.
            animation.setDuration(animationDuration);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new FallingImageListener(this, container, img));
            img.startAnimation(animation);

        }

        public int toPixels(float dipValue) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Adds 0.5 before truncating, which rounds to nearest for positive input: 30 dp at
            // density 2.75 is 82.5 + 0.5, giving 83 px.
            int px = (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
            return px;
        }

        /**
         * Keeps each image's aspect ratio with integer math: with width 60, index 0 gives
         * 60*457/188 = 145; any other index returns the width unchanged, making a square.
         */
        private int scaleHeight(int resId, int width) {
            switch (resId) {
                case 0:
                    return width * 457 / 188;
                case 1:
                    return width * 336 / 130;
                case 2:
                    return width * 324 / 130;
                case 3:
                    return width * 297 / 140;
                default:
                    return width;
            }
        }

        private Path buildPath(int width, int height) {
            Path path = new Path();
            // The start point sits in the right quarter horizontally and a tenth of the height
            // below the bottom edge (integer division), e.g. y 1100 for a 1000 px tall container.
            path.moveTo(viewWidth - random.nextFloat() * viewWidth / 4f, viewHeight + viewHeight / 10);
            // Each control point picks x anywhere across the width plus 20 dp, and y up to half
            // the height above the previous point, so the curve climbs; for a height of 1000 the
            // end can reach close to -500, above the top edge.
            PointF point1 = new PointF(random.nextFloat() * (viewWidth + toPixels(40) - toPixels(20)), viewHeight - random.nextFloat() * viewHeight / 2f);
            PointF point2 = new PointF(random.nextFloat() * (viewWidth + toPixels(40) - toPixels(20)), point1.y - random.nextFloat() * viewHeight / 2f);
            PointF point3 = new PointF(random.nextFloat() * (viewWidth + toPixels(40) - toPixels(20)), point2.y - random.nextFloat() * viewHeight / 2f);
            path.cubicTo(point1.x, point1.y, point2.x, point2.y, point3.x, point3.y);
            return path;
        }

        /**
         * Builds a looping AnimationDrawable that shows each frame for duration ms and sets it as
         * the view's background, replacing any existing one.
         */
        private void playFrames(View lay, int[] frames, int duration) {
            AnimationDrawable animation = new AnimationDrawable();
            for (int frame : frames) {
                animation.addFrame(ContextCompat.getDrawable(context, frame), duration);
            }
            animation.setOneShot(false);
            lay.setBackgroundDrawable(animation);
            animation.start();
        }

        /**
         * Moves the view along a path by writing the position into the animation's matrix each
         * frame, while setting scale and alpha directly on the view.
         */
        static class PathAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public final float peakScale;
            public View targetView;

            public PathAnimation(Path path, View container, View targetView, float peakScale) {
                // Measured as an open path; its length maps interpolated time 0..1 to a distance
                // along the curve.
                pathMeasure = new PathMeasure(path, false);
                pathLength = pathMeasure.getLength();
                this.targetView = targetView;
                // Switches the container to a hardware layer; nothing shown here resets it.
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.peakScale = peakScale;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix(); // 获取到动画的矩阵
                // Only the position flag is passed, so the matrix translates to the point on the
                // curve without rotating along its tangent.
                pathMeasure.getMatrix(pathLength * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);// 获取到当前的matrix,使路径图案平移到当前的matrix
                final double p1 = 0.2;
                final double p2 = 0.8;
                // 0.2 的时候，达到最大值
                if(interpolatedTime <= p1) {
                    // Example: with peakScale 3, time 0.1 gives 3*0.5+1 = 2.5 and time 0.2 gives
                    // 4. After 0.2 the scale is no longer touched and stays at the last value set.
                    targetView.setScaleX((float) (peakScale * (interpolatedTime / p1)) + 1f);
                    targetView.setScaleY((float) (peakScale * (interpolatedTime / p1)) + 1f);
                }

                if(interpolatedTime > p2) {
                    // Over the last fifth of the animation, alpha falls linearly: time 0.9 gives
                    // 0.5 and time 1.0 gives 0.
                    targetView.setAlpha(1f - (interpolatedTime - 0.8f) / 0.2f);
                }
            }
        }

        private void pulseView(final View view) {
            // Nothing pulses once running is false.
            if (!running) return;
            int duration = removeDelay;
            AnimatorSet set = new AnimatorSet();
            // Keyframes 1, 0.1, 1, 0.6, 1 split the 500 ms into four linear 125 ms steps: a deep
            // dip, a return, a smaller dip and a return to full size.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
            set.play(scaleX).with(scaleY);
            set.setDuration(frameDuration);
            set.setInterpolator(new LinearInterpolator());
            set.start();
            // PulseListener receives the view and the 1200 ms removeDelay.
            set.addListener(new PulseListener(this, view, duration));
        }
    }
}
