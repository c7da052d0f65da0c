/*
 * Holds the game's shared constants and SpriteAnimator, which runs an animation on a layer it adds
 * to a measured parent view. start reads the parent's size, adds a full-size layer and runs the
 * intro: a centre sprite scales up, five sprites loop flash frames and pulse, and a loop runnable
 * is posted on the layer. addFlyingItem sends a random tooth image along a random cubic path,
 * using PathFlightAnimation to move, enlarge and fade it. The running flag is shared with the
 * callback classes through static accessors, and addFlyingItem and pulseView do nothing while it
 * is false. ModeFlags lists two-bit mode constants kept only in source.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public interface GameConfig {

    int MAX_SPRITES            = 6;
    int LANE_COUNT             = 5;
    int MIN_ITEMS              = 3;
    int ITEM_TYPE_COUNT        = 4;
    long TICK_MS               = 100L;
    String WALL_IMAGE_PATH     = "game/wall.png";
    String BG_IMAGE_PATH       = "game/bg_game.png";

    /**
     * Interface fields are implicitly public static final, so these three objects are created once
     * when the interface is initialised and then shared by every user.
     */
    LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    Random             RANDOM               = new Random();
    SparseArray<String> STRING_CACHE        = new StringSparseArray();

    /**
     * All durations and delays below are in milliseconds. The callback classes are handed this
     * instance and reach its private state and methods through the static accessors and request
     * methods.
     */
    class SpriteAnimator {
        public final Context context;
        public final int[] bubbleResIds;
        public final int[] frameResIds;
        public final int[] itemResIds;
        public final int[] spriteResIds;
        public final int spawnCount;
        public final int initialDelay;
        public final int flyDuration;
        public final int itemSizePx;
        public final int frameCount;
        public final int scaleRange;
        public final int frameDuration;
        public final int moveDuration;
        public final int flashDuration;
        public final int scaleDuration;
        public final int bounceDelay;
        public final int fadeDuration;
        public final int popDuration;
        public final int cycleDuration;
        public final int scaleUpDuration;
        public final int resetDelay;
        public final int startDelay;
        public final Handler handler;
        /**
         * Set to true by start and changed through setRunning; clearing it stops new flying items
         * and new pulses, but animations already started keep running.
         */
        public boolean running;
        public final Random random;
        /**
         * Copied from the parent's measured size in start and used by createFlightPath; both stay
         * 0 until start runs.
         */
        public int containerWidth;
        public int containerHeight;

        public SpriteAnimator(Context ctx, int cycleMs) {
            this.context = ctx;
            this.cycleDuration = cycleMs;
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();
            this.spawnCount = 2;
            this.frameCount = 4;
            this.initialDelay = 2000;
            this.startDelay = 2000;
            this.flashDuration = 150;
            this.flyDuration = 3000;
            this.bubbleResIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                    R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
            this.frameResIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
            this.itemResIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                    R.drawable.tooth_white, R.drawable.tooth_white_short};
            this.spriteResIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                    R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
            this.scaleDuration = 500;
            this.bounceDelay = 1200;
            this.fadeDuration = 300;
            this.popDuration = 400;
            this.scaleUpDuration = 1000;
            this.resetDelay = 1000;
            this.scaleRange = 4;
            // dpToPx needs context, which is assigned first; at density 2.0, 30 dp gives 60 px.
            this.itemSizePx = this.dpToPx(30.0f);
            this.moveDuration = 500;
            // Spreads the four fire frames over moveDuration: 500 / 4 = 125 ms per frame, so a
            // single pass of the frames lasts moveDuration.
            this.frameDuration = this.moveDuration / this.frameResIds.length;
        }

        // Accessors used by the animation callbacks.
        public static Random getRandom(SpriteAnimator animator) {
            return animator.random;
        }

        public static int getPopDuration(SpriteAnimator animator) {
            return animator.popDuration;
        }

        public static int getSpawnCount(SpriteAnimator animator) {
            return animator.spawnCount;
        }

        public static Handler getHandler(SpriteAnimator animator) {
            return animator.handler;
        }

        public static int getResetDelay(SpriteAnimator animator) {
            return animator.resetDelay;
        }

        public static int getMoveDuration(SpriteAnimator animator) {
            return animator.moveDuration;
        }

        public static int getFrameDuration(SpriteAnimator animator) {
            return animator.frameDuration;
        }

        public static boolean isRunning(SpriteAnimator animator) {
            return animator.running;
        }

        public static int[] getFrameResIds(SpriteAnimator animator) {
            return animator.frameResIds;
        }

        public static int[] getBubbleResIds(SpriteAnimator animator) {
            return animator.bubbleResIds;
        }

        public static int getFrameCount(SpriteAnimator animator) {
            return animator.frameCount;
        }

        /**
         * Returns its argument so a caller can set the flag and test it in one expression.
         */
        public static boolean setRunning(SpriteAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        /**
         * These three forwarders let the callback classes call private methods of the animator
         * they were given.
         */
        public static void requestFlyingItem(SpriteAnimator animator, ViewGroup layer) {
            animator.addFlyingItem(layer);
        }

        public static void requestFrameAnimation(SpriteAnimator animator, View view, int[] frameResIds, int frameDuration) {
            animator.playFrameAnimation(view, frameResIds, frameDuration);
        }

        public static void requestPulse(SpriteAnimator animator, View target) {
            animator.pulseView(target);
        }

        /**
         * Must be called after the parent has been laid out; if either measured size is 0 no layer
         * is added, but running is still left true.
         */
        public void start(ViewGroup parentGroup) {
            this.running = true;
            this.containerWidth = parentGroup.getMeasuredWidth();
            this.containerHeight = parentGroup.getMeasuredHeight();
            if (this.containerWidth != 0 && this.containerHeight != 0) {
                RelativeLayout spriteLayer = (RelativeLayout)RelativeLayout.inflate(this.context, 0, (ViewGroup)null);
                spriteLayer.setBackgroundColor(-7829368);
                // -1 for both dimensions is MATCH_PARENT, so the layer covers the whole parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                spriteLayer.setLayoutParams(params);
                parentGroup.addView(spriteLayer);
                this.startIntro(spriteLayer);
                // Posted on a main-looper handler to run one cycleDuration after start, the point
                // the ScaleResetRunnable is timed against.
                this.handler.postDelayed(new DelayedLayoutRemover(this, parentGroup, spriteLayer), (long)this.cycleDuration);
            }
        }

        /**
         * The scale-up listener gets the two side images. The ScaleResetRunnable is posted at
         * cycleDuration - resetDelay, so with a 5000 ms cycle it runs after 4000 ms, resetDelay
         * before the end of the cycle.
         */
        private void startIntro(ViewGroup layer) {
            View centerSprite = layer.findViewById(0);
            ImageView l = (ImageView)layer.findViewById(0);
            ImageView r = (ImageView)layer.findViewById(0);
            // The sprite grows from 0.1 to its natural size 1.0 over scaleUpDuration.
            centerSprite.setScaleX(0.1f);
            centerSprite.setScaleY(0.1f);
            centerSprite.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration((long)this.scaleUpDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new IntroEndListener(this, l, r));
            centerSprite.postDelayed(new ScaleResetRunnable(this, centerSprite), (long)(this.cycleDuration - this.resetDelay));
            this.scheduleLoop(layer);
            this.startSprites(layer);
        }

        /**
         * View.post runs the LoopRunnable on the UI thread on a later pass of the message queue
         * rather than inside start.
         */
        private void scheduleLoop(ViewGroup layer) {
            layer.post(new LoopRunnable(this, layer));
        }

        /**
         * Returns at once once running is false. Otherwise it picks a tooth image, sizes it,
         * builds a path ending above the layer and runs a flight of flyDuration, 3000 ms;
         * ImageFadeListener receives both the layer and the image.
         */
        private void addFlyingItem(ViewGroup layer) {
            if (!this.running) {
                return;
            }

            ImageView floater = new ImageView(this.context);
            layer.addView(floater);
            // itemResIds has four entries, so idx is 0 to 3, matching the cases in scaleByType.
            int idx = random.nextInt(itemResIds.length);
            int resId = itemResIds[idx];
            // The height ratio is chosen by the index idx.
            int h = scaleByType(idx, itemSizePx);
            floater.setImageResource(itemResIds[idx]);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSizePx, h);
            floater.setLayoutParams(lp);

            Path path = createFlightPath(itemSizePx, h);
            // nextFloat is in [0, 1), so the extra scale is in [0, 4) and the view grows to
            // between 1x and 5x its size.
            float maxScale = this.random.nextFloat() * (float) this.scaleRange;
            Log.i("refresh", "scale=" + maxScale);
            PathFlightAnimation flightAnim = new PathFlightAnimation(path, layer, floater, maxScale);
            flightAnim.setDuration((long) this.flyDuration);
            flightAnim.setInterpolator(new LinearInterpolator());
            flightAnim.setAnimationListener(new ImageFadeListener(this, layer, floater));
            floater.startAnimation(flightAnim);
        }

        /**
         * Each sprite loops through the six flash frames at flashDuration, 150 ms each (900 ms per
         * loop), and pulses at the same time.
         */
        private void startSprites(ViewGroup layer) {
            List<View> spriteList = new ArrayList();
            spriteList.add(layer.findViewById(0));
            spriteList.add(layer.findViewById(0));
            spriteList.add(layer.findViewById(0));
            spriteList.add(layer.findViewById(0));
            spriteList.add(layer.findViewById(0));

            for (View sprite : spriteList) {
                this.playFrameAnimation(sprite, this.spriteResIds, this.flashDuration);
                this.pulseView(sprite);
            }

        }

        /**
         * The keyframes 1, 0.1, 1, 0.6 and 1 split scaleDuration (500 ms) into four steps of 125
         * ms, a squash followed by a smaller rebound.
         */
        private void pulseView(final View target) {
            if (!this.running) {
                return;
            }
            // Copied into a final local so the PulseEndListener gets the value as it was when the
            // pulse began.
            final int delay = this.bounceDelay;

            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.0F, 0.1F, 1.0F, 0.6F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.0F, 0.1F, 1.0F, 0.6F, 1.0F});
            set.play(scaleX).with(scaleY);
            set.setDuration((long)this.scaleDuration);
            set.setInterpolator(new LinearInterpolator());
            set.start();
            set.addListener(new PulseEndListener(this, target, delay));
        }

        /**
         * Start x lies in (3/4 of the width, width] and start y a tenth of the height below the
         * bottom; with an 800 x 1000 container that is x in (600, 800] and y 1100. Each control
         * point's x is random in [0, width + dp(40) - dp(20)), and each y is up to half the height
         * above the previous one, so the end may lie above the top.
         */
        private Path createFlightPath(int itemWidth, int itemHeight) {
            Path path = new Path();
            float startX = (float)this.containerWidth - this.random.nextFloat() * (float)this.containerWidth / 4.0F;
            path.moveTo(startX, (float)(this.containerHeight + this.containerHeight / 10));
            PointF p1 = new PointF(this.random.nextFloat() * ((float)(this.containerWidth + this.dpToPx(40.0F)) - (float)this.dpToPx(20.0F)), (float)this.containerHeight - this.random.nextFloat() * (float)this.containerHeight / 2.0F);
            PointF p2 = new PointF(this.random.nextFloat() * ((float)(this.containerWidth + this.dpToPx(40.0F)) - (float)this.dpToPx(20.0F)), p1.y - this.random.nextFloat() * (float)this.containerHeight / 2.0F);
            PointF p3 = new PointF(this.random.nextFloat() * ((float)(this.containerWidth + this.dpToPx(40.0F)) - (float)this.dpToPx(20.0F)), p2.y - this.random.nextFloat() * (float)this.containerHeight / 2.0F);
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            return path;
        }

        /**
         * Each frame is shown frameDuration ms and the drawable loops; it replaces the view's
         * background and is started at once.
         */
        private void playFrameAnimation(View view, int[] frameResIds, int frameDuration) {
            AnimationDrawable animDrawable = new AnimationDrawable();
            int count = frameResIds.length;

            for(int i = 0; i < count; ++i) {
                int resId = frameResIds[i];
                animDrawable.addFrame(ContextCompat.getDrawable(this.context, resId), frameDuration);
            }

            animDrawable.setOneShot(false);
            view.setBackgroundDrawable(animDrawable);
            animDrawable.start();
        }

        // Scales the width by a fixed ratio per item type.
        private int scaleByType(int resId, int width) {
            // Integer division truncates: with a width of 60 px, case 0 gives 27420 / 188 = 145
            // px. Any index other than 0 to 3 leaves the width unchanged.
            switch (resId) {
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

        /**
         * The + 0.5 before the int cast rounds positive values to the nearest pixel: 30 dp at
         * density 2.75 is 82.5, plus 0.5 gives 83.
         */
        public int dpToPx(float dp) {
            DisplayMetrics metrics = new DisplayMetrics();

            return (int)(dp * this.context.getResources().getDisplayMetrics().density + 0.5F);
        }

        /**
         * Moves its view along a fixed path by writing the animation's transform matrix, and
         * changes the view's scale and alpha directly at the start and the end.
         */
        static class PathFlightAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public View targetView;
            public final float maxScale;

            public PathFlightAnimation(Path path, View container, View animTarget, float maxScale) {
                this.pathMeasure = new PathMeasure(path, false);
                // The length is measured once here so each frame only has to map the fraction t to
                // a distance.
                this.pathLength = this.pathMeasure.getLength();
                this.targetView = animTarget;
                // 2 is View.LAYER_TYPE_HARDWARE, and it is set on the container, not on the flying
                // view.
                container.setLayerType(2, null);
                this.maxScale = maxScale;
            }

            @Override
            public void applyTransformation(float t, Transformation trans) {
                Matrix matrix = trans.getMatrix();
                // Flag 1 is PathMeasure.POSITION_MATRIX_FLAG, so the view is translated to the
                // point at t times the length without turning to follow the path.
                this.pathMeasure.getMatrix(t * this.pathLength, matrix, 1);
                // For the first 20% the scale rises from 1 to 1 + maxScale; with maxScale 2 and t
                // = 0.1 it is 2 * 0.5 + 1 = 2. After that it is no longer set and keeps its last
                // value.
                if ((double)t <= 0.2D) {
                    this.targetView.setScaleX((float) (this.maxScale * ((double) t / 0.2D)) + 1.0F);
                    this.targetView.setScaleY((float) (this.maxScale * ((double) t / 0.2D)) + 1.0F);
                }

                // For the last 20% the alpha falls from 1 to 0; at t = 0.9 it is 1 - 0.1 / 0.2 =
                // 0.5.
                if ((double)t > 0.8D) {
                    this.targetView.setAlpha(1.0F - (t - 0.8F) / 0.2F);
                }
            }
        }
    }

    /**
     * Source retention only, so it exists just for compile-time checks. MODE_ERROR has both the
     * MODE_SHOW and the MODE_HIDE bits set.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ModeFlags {
        int MODE_NONE  = 0b00;
        int MODE_SHOW  = 0b01;
        int MODE_ERROR = 0b11;
        int MODE_HIDE  = 0b10;
    }
}
