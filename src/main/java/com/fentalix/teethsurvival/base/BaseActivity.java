/*
 * Plays a timed win-screen animation on top of a container. FallingImageAnimator.start inflates a
 * gray full-size RelativeLayout overlay, adds it to the container and schedules its removal after
 * delay ms on a main-looper Handler. The intro scales the play-ground view up, starts looping
 * frame animations and scale pulses on five views, and posts a spawn task that adds tooth images
 * moving along random cubic paths. Helper task and listener classes from the unnamed package call
 * back through the static accessors, which read tuning fields or forward to private methods. The
 * running flag is shared state: addFallingImage and pulseView return at once while it is false, so
 * clearing it through setRunning stops new spawns and pulses.
 */
package com.fentalix.teethsurvival.base;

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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.FallingEndListener;
import unnamed.SparkSpawnerAndFallingImagePulseEndListener;
import unnamed.ViewHideTask;
import unnamed.LevelAnimations;
import unnamed.ScaleInListener;
import unnamed.FallingImageRemoveLayoutTask;
import unnamed.FallingImageSpawnTask;

public class BaseActivity extends AppCompatActivity implements LevelAnimations{
    /**
     * getClass() gives the runtime class, so each subclass logs under its own simple name.
     */
    public String TAG = this.getClass().getSimpleName();
    public static class FallingImageAnimator {
        public final Context context;
        /**
         * Bound to the main looper, so tasks posted here, such as the overlay removal, run on the
         * UI thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Random random = new Random();
        /**
         * Filled from the container's measured size in start; createFallPath reads them, so they
         * must be set before the first spawn.
         */
        public int screenWidth,screenHeight;
        public final int delay;                              // 播放总时长
        public final int spawnDelay = 2000;                 // 每次生成间隔时间
        public final int initialDelay = 2000;               // 首次生成延迟
        public final int[] emptyIds = {R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] segmentIds = {R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] imageResIds = {R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int[] frameResIds = {R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final int spawnCount = 2;                    // 每次生成的图像数量
        public final int flashCount = 4;                    // 缩放次数
        public final int scaleRange = 4;                    // 缩放范围
        public final int animDuration = 3000;               // 下落动画时长

        public final int imageSize;                         // 图像大小
        public final int stepDuration = 500;                // 每帧切换时长
        /**
         * Integer division over the four segment frames: 500 / 4 gives 125 ms.
         */
        public final int stepOffset = stepDuration / segmentIds.length;
        public final int frameDuration = 150;               // 每帧切换时长
        public final int setDuration = 500;                 // 闪烁时长
        /**
         * Four pulses of 300 ms give 1200 ms; pulseView hands this value, not setDuration, to its
         * end listener.
         */
        public final int scaleDuration = 300 * flashCount;  //  缩放时间
        public final int hideDuration = 300;                // 缩放隐藏
        public final int bounceDuration = 400;              // 结束动画时间
        public final int animateDuration = 1000;            // 动画时长
        public final int removeDelay = 1000;                // 移除延迟时间
        public boolean running;

        public FallingImageAnimator(Context context, int delay) {
            this.context = context;
            this.delay = delay;
            // dpToPx reads context, so this must come after context is assigned; at density 2.0,
            // 30 dp gives 60 px.
            imageSize = dpToPx(30);
        }

        // Accessors used by the animation callbacks
        public static Random getRandom(FallingImageAnimator animator) {
            return animator.random;
        }

        public static int getBounceDuration(FallingImageAnimator animator) {
            return animator.bounceDuration;
        }

        public static int getSpawnCount(FallingImageAnimator animator) {
            return animator.spawnCount;
        }

        public static Handler getHandler(FallingImageAnimator animator) {
            return animator.handler;
        }

        public static int getRemoveDelay(FallingImageAnimator animator) {
            return animator.removeDelay;
        }

        public static int getStepDuration(FallingImageAnimator animator) {
            return animator.stepDuration;
        }

        public static int getStepOffset(FallingImageAnimator animator) {
            return animator.stepOffset;
        }

        public static boolean isRunning(FallingImageAnimator animator) {
            return animator.running;
        }

        public static int[] getSegmentIds(FallingImageAnimator animator) {
            return animator.segmentIds;
        }

        public static int[] getEmptyIds(FallingImageAnimator animator) {
            return animator.emptyIds;
        }

        public static int getFlashCount(FallingImageAnimator animator) {
            return animator.flashCount;
        }

        /**
         * Returns the value just stored, so a caller can set and test the flag in one expression.
         */
        public static boolean setRunning(FallingImageAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        /**
         * These forwarders let the helper classes reach the private spawn, frame and pulse methods
         * from outside this class.
         */
        public static void spawnFallingImage(FallingImageAnimator animator, ViewGroup parent) {
            animator.addFallingImage(parent);
        }

        public static void playFrames(FallingImageAnimator animator, View view, int[] frameIds, int duration) {
            animator.animateFrames(view, frameIds, duration);
        }

        public static void pulse(FallingImageAnimator animator, View view) {
            animator.pulseView(view);
        }

        /**
         * Needs a container that is already measured: if either measured dimension is 0 it returns
         * before adding the overlay or scheduling anything.
         */
        public void start(ViewGroup container) {
            running = true;
            screenWidth = container.getMeasuredWidth();
            screenHeight = container.getMeasuredHeight();
            if(screenWidth == 0 || screenHeight == 0){
                return;
            }
            //添加根布局
            RelativeLayout rootLayout = (RelativeLayout) RelativeLayout.inflate(context, R.layout.layout_survival_win,null);
            rootLayout.setBackgroundColor(Color.GRAY);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.setLayoutParams(layoutParam);
            container.addView(rootLayout);
            showIntro(rootLayout);
            // The removal task fires delay ms after start, which bounds the total play time; it
            // receives both the container and the overlay.
            handler.postDelayed(new FallingImageRemoveLayoutTask(this,container,rootLayout), delay);
        }
        private void showIntro(ViewGroup layout) {
            View background = layout.findViewById(R.id.v_play_ground);
            ImageView hxy = layout.findViewById(R.id.teeth_hxy);
            ImageView watch = layout.findViewById(R.id.anim_watch);
            // The background grows from 0.1 to 1.0.
            background.setScaleX(0.1f);
            background.setScaleY(0.1f);
            // ScaleInListener receives hxy and watch and is attached to this 1000 ms linear
            // scale-up.
            background.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(animateDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new ScaleInListener(this, hxy,watch));
            // Fires removeDelay ms before the removal task that start posts; for example, delay
            // 8000 gives 7000 ms.
            background.postDelayed(new ViewHideTask(this,background), delay - removeDelay);
            scheduleFalling(layout);
            startViewAnimations(layout);
        }
        private void scheduleFalling(ViewGroup parent) {
            // post defers the first spawn to a later pass of the main loop instead of running it
            // inside start.
            parent.post(new FallingImageSpawnTask(this,parent));
        }

        private void addFallingImage(ViewGroup parent) {
            if (!running) return;
            ImageView image = new ImageView(context);
            // The image is added before it is sized; its RelativeLayout params suit the inflated
            // RelativeLayout overlay that is passed in as parent.
            parent.addView(image);

            // One random index picks both the drawable and its height ratio, so the order of
            // imageResIds must match the cases in scaleHeightByRatio.
            int resIndex = random.nextInt(imageResIds.length);
            int width = imageSize;
            int height = scaleHeightByRatio(resIndex, width);

            image.setImageResource(imageResIds[resIndex]);
            image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

            Path path = createFallPath(width, height);
            // Uniform in [0, 4); PathFallAnimation adds it to 1 as the peak scale, so images grow
            // to between 1x and just under 5x.
            float scale = random.nextFloat() * scaleRange;
            Log.i("refresh","scale="+scale);
            Animation anim = new PathFallAnimation(path,parent, image, scale);
            anim.setDuration(animDuration);
            anim.setInterpolator(new LinearInterpolator());
            anim.setAnimationListener(new FallingEndListener(this,parent, image));

            image.startAnimation(anim);
        }

        /**
         * Uses integer math with truncation: a 30 px width at index 0 gives 30 * 457 / 188 = 13710
         * / 188 = 72 px. An index outside 0..3 gives a square.
         */
        private int scaleHeightByRatio(int index, int baseWidth) {
            switch (index) {
                case 0: return baseWidth * 457 / 188;
                case 1: return baseWidth * 336 / 130;
                case 2: return baseWidth * 324 / 130;
                case 3: return baseWidth * 297 / 140;
                default: return baseWidth;
            }
        }

        /**
         * Each of the five views found by id gets both a looping frame background and a scale
         * pulse.
         */
        private void startViewAnimations(ViewGroup root) {
            List<View> views = new ArrayList<>();
            views.add(root.findViewById(R.id.teeth_hxy));
            views.add(root.findViewById(R.id.animVideo));
            views.add(root.findViewById(R.id.view_brushing));
            views.add(root.findViewById(R.id.view_brushing_1));
            views.add(root.findViewById(R.id.pig));
            for (View v : views) {
                animateFrames(v, frameResIds, frameDuration);
                pulseView(v);
            }
        }

        /**
         * Each frame shows for duration ms and the drawable loops; six flash frames at 150 ms make
         * one 900 ms cycle. Setting it replaces whatever background the view had.
         */
        private void animateFrames(View view, int[] frameIds, int duration) {
            AnimationDrawable anim = new AnimationDrawable();
            for (int id : frameIds) {
                anim.addFrame(ContextCompat.getDrawable(context, id), duration);
            }
            anim.setOneShot(false);
            view.setBackgroundDrawable(anim);
            anim.start();
        }

        /**
         * Both axes run the same keyframes 1.0, 0.1, 1.0, 0.6, 1.0 together, spread evenly over
         * setDuration (500 ms, so 125 ms per segment) with a linear interpolator.
         */
        private void pulseView(View view) {
            if (!running) return;

            int duration = scaleDuration;
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
            set.play(scaleX).with(scaleY);
            set.setDuration(setDuration);
            set.setInterpolator(new LinearInterpolator());
            set.start();

            // The end listener receives the view and scaleDuration (1200 ms).
            set.addListener(new SparkSpawnerAndFallingImagePulseEndListener(this,view,duration));
        }

        /**
         * Coordinates are overlay pixels, with y growing downward.
         */
        private Path createFallPath(int width, int height) {
            Path path = new Path();
            // startX lies in (0.75w, w]; for example, w = 1080 gives 810 to 1080.
            float startX = screenWidth - random.nextFloat() * screenWidth / 4;
            // Starts below the bottom edge: with h = 1920, the integer h/10 adds 192, so y = 2112.
            path.moveTo(startX, screenHeight + screenHeight/10);

            // Each later point is at or above the previous one. ctrl1.y lies in (h/2, h], and
            // ctrl2 and end each rise by up to h/2 more, so the end can sit up to about h/2 above
            // the top. Each x ranges from 0 to about w + 20 dp.
            PointF ctrl1 = new PointF(
                    random.nextFloat() * (screenWidth + dpToPx(40) - dpToPx(20)),
                    screenHeight - random.nextFloat() * screenHeight / 2
            );
            PointF ctrl2 = new PointF(
                    random.nextFloat() * (screenWidth + dpToPx(40) - dpToPx(20)),
                    ctrl1.y - random.nextFloat() * screenHeight / 2
            );
            PointF end = new PointF(
                    random.nextFloat() * (screenWidth + dpToPx(40) - dpToPx(20)),
                    ctrl2.y - random.nextFloat() * screenHeight / 2
            );

            path.cubicTo(ctrl1.x, ctrl1.y,  ctrl2.x, ctrl2.y,  end.x, end.y);
            return path;
        }

        /**
         * Moves the target along the path by writing a translation into the Transformation matrix
         * on each frame, while setting scale and alpha directly on the view.
         */
        static class PathFallAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;
            public final float scaleFactor;
            public PathFallAnimation(Path path,View parent, View target, float scaleFactor) {
                pathMeasure = new PathMeasure(path, false);
                pathLength = pathMeasure.getLength();
                this.target = target;
                // Puts the parent, not the target, on a hardware layer.
                parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scaleFactor = scaleFactor;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix();
                float distance = pathLength * interpolatedTime;
                // POSITION_MATRIX_FLAG yields a pure translation to the point at that distance,
                // with no rotation.
                pathMeasure.getMatrix(distance, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // Over the first 20% of the time, the scale ramps from 1 to 1 + scaleFactor; for
                // example, scaleFactor 2 at time 0.1 gives 2.0. After that the view keeps the last
                // value set.
                if (interpolatedTime <= 0.2) {
                    target.setScaleX(1 + (float) (scaleFactor * (interpolatedTime / 0.2)));
                    target.setScaleY(1 + (float) (scaleFactor * (interpolatedTime / 0.2)));
                }
                // Over the last 20% of the time, alpha falls linearly from 1 to 0; at time 0.9 it
                // is 0.5.
                if (interpolatedTime > 0.8) {
                    target.setAlpha(1f - (interpolatedTime - 0.8f) / 0.2f);
                }
            }
        }

        public int dpToPx(float dpValue) {
            // Adding 0.5 before the int cast rounds positive values to the nearest integer: 30 dp
            // at density 2.75 gives 82.5 + 0.5 = 83.
            return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

}
