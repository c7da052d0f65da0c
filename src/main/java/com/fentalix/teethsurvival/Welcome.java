/*
 * Shows the welcome screen. It runs a 2500 ms timer whose observer, on the main thread, leads to
 * navigateToMain. That method starts MainActivity and then, after another 1000 ms, passes the
 * activity to FinishCallback. The nested BalloonAnimator adds a gray full-screen RelativeLayout to
 * an already measured container, grows a ball view, loops flash frames and scale pulses on the
 * views it looks up, and flies tooth images along random cubic paths through PathAnimation. Its
 * running flag, measured size, handler, random source, timings and drawable arrays are shared with
 * callback classes through static accessors. start must follow measurement of the container,
 * because a zero width or height ends it early.
 */
package com.fentalix.teethsurvival;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import unnamed.CountdownTicker;
import unnamed.FinishCallback;
import unnamed.IntroPostRunnable;
import unnamed.MainThreadScheduler;
import unnamed.ToothSpawnerAndWelcomeBalloonScaleEndListener;
import unnamed.WelcomeBalloonIntroFadeRunnable;
import unnamed.WelcomeBalloonRemoveLayoutTask;
import unnamed.BubbleSpawnerAndWelcomeBalloonScaleEndListener;
import unnamed.WelcomeBalloonFlightEndListener;
import unnamed.WelcomeObserver;

/**
 * Activity that shows only a timed intro and then moves on to MainActivity; the back key is
 * swallowed so the user can't leave during the countdown.
 */
public class Welcome extends BaseActivity {

    /**
     * Subscription for the 2500 ms navigation timer, assigned in onCreate and disposed in
     * onDestroy, so it is non-null whenever onDestroy runs after a normal onCreate.
     */
    private Disposable navigation;

    /**
     * The result is observed on the main scheduler so that WelcomeObserver can start an activity.
     * The subscription is kept so that onDestroy cancels it.
     */
    private void scheduleNavigation() {
        // The 2500 ms delay is the total time the welcome layout stays visible before navigation
        // starts.
        navigation = CountdownTicker.timer(2500L, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.get())
                .subscribeWith(new WelcomeObserver(this)).getSubscription();
    }

    /**
     * Static bridge that lets outside callback classes such as the timer observer reach the
     * private navigateToMain.
     */
    public static void startMain(Welcome welcome) {
        welcome.navigateToMain();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Scheduled after setContentView, so the countdown starts only once the layout is in
        // place.
        scheduleNavigation();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending timer so a destroyed activity never starts MainActivity; only this
        // first timer is tracked, not the one created in navigateToMain.
        navigation.dispose();
        super.onDestroy();
    }

    private void navigateToMain() {
        // MainActivity is started first and this activity is kept alive for another second, so the
        // switch does not show an empty gap.
        startActivity(new Intent(this, MainActivity.class));
        // The subscription from this second timer is not stored, so onDestroy does not dispose it.
        CountdownTicker.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.get())
                .subscribe(new FinishCallback(this));
    }

    /**
     * Leaving out the super call is what stops the default back behaviour from finishing the
     * activity.
     */
    @Override
    public void onBackPressed() {
        // 欢迎页屏蔽返回键
    }

    /**
     * 记录热气球相关配置和状态信息，用于控制动画流程
     */
    public static class BalloonAnimator {

        public final Context context;
        /**
         * Milliseconds until the overlay layout is handed to WelcomeBalloonRemoveLayoutTask; minus
         * DELAY it also sets when the intro fade runnable fires (for example 3000 − 1000 = 2000
         * ms).
         */
        public final int delay;
        /**
         * Bound to the main looper, so tasks posted from any thread run where views may be
         * touched.
         */
        public final Handler handler;

        public final Random random;
        /**
         * Measured size of the container, captured in start and read by createPath to place every
         * flight path; both stay 0 until start runs.
         */
        public int viewWidth;
        public int viewHeight;
        /**
         * Gate for spawnImage and pulse: while false, both return at once, which stops new tooth
         * flights and pulse cycles from being chained.
         */
        public boolean running;

        /**
         * Length of each flash frame, so the six-frame loop in animateFrameViews takes 6 × 150 =
         * 900 ms.
         */
        public final int FRAME_DURATION;
        public final int FADE_IN_DURATION;
        public final int REMOVE_DELAY;
        /**
         * Duration of one full scale pulse in pulse, spread over its four keyframe segments at 125
         * ms each.
         */
        public final int PULSE_INTERVAL;

        public final int IMAGE_WIDTH;
        public final int BOOM_DELAY;
        public final int BOOM_DURATION;

        public final int DELAY;
        public final int OPACITY_DURATION;

        /**
         * Tooth drawables; the index picked in spawnImage is also the type that scaleHeight uses
         * for the aspect ratio, so the two must stay in the same order.
         */
        public final int[] bitmapRes;
        public final int[] frameRes;
        public final int[] ballRes;

        public final int CYCLE_DURATION;
        public final int[] pulseFrames;

        /**
         * Derived as OPACITY_DURATION / pulseFrames.length = 500 / 4 = 125 ms with integer
         * division; it is exposed to callbacks through getFrameInterval.
         */
        public final int FRAME_INTERVAL;
        public final int ENTER_ANIMATION_DURATION;

        /**
         * 单张气球图片飞行的总时长
         */
        public final int ANIMATION_DURATION;

        public final int LOOP_COUNT;

        public final int MAX_PATH_COUNT;

        /**
         * 图片最大缩放倍数
         */
        public final int MAX_IMAGE_SCALE;

        /**
         * Looks up five views in the container and, for each one, starts the looping flash frames
         * and the first scale pulse. Frame setup comes first, so the drawable is already running
         * while the view pulses.
         */
        private void animateFrameViews(ViewGroup container) {
            List<View> balloonViews = new ArrayList<>();
            balloonViews.add(container.findViewById(0));
            balloonViews.add(container.findViewById(0));
            balloonViews.add(container.findViewById(0));
            balloonViews.add(container.findViewById(0));
            balloonViews.add(container.findViewById(0));
            for (View view : balloonViews) {
                applyFrames(view, frameRes, FRAME_DURATION);
                pulse(view);
            }

        }

        /**
         * 构造热气球动画控制器，初始化动画参数与资源
         *
         * @param context 执行动画的上下文
         * @param delay   延迟执行收尾任务的毫秒数
         */
        public BalloonAnimator(Context context, int delay) {
            this.context = context;
            this.delay = delay;
            // The constructor is the only place these final values are set; context must be
            // assigned before dpToPx(30) below, because dpToPx reads the display density from it.
            this.handler = new Handler(Looper.getMainLooper());
            random = new Random();
            CYCLE_DURATION = 2000;
            ENTER_ANIMATION_DURATION = 2000;
            ballRes = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                    R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
            pulseFrames = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
            bitmapRes = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                    R.drawable.tooth_white, R.drawable.tooth_white_short};
            frameRes = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                    R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
            LOOP_COUNT = 2;
            MAX_PATH_COUNT = 4;
            MAX_IMAGE_SCALE = 4;
            ANIMATION_DURATION = 3000;
            // Converted once here; at density 2.0 this gives (int)(60 + 0.5) = 60 px.
            IMAGE_WIDTH = dpToPx(30.0F);
            OPACITY_DURATION = 500;
            // Depends on pulseFrames being assigned above; swapping the order would dereference a
            // null array.
            FRAME_INTERVAL = OPACITY_DURATION / pulseFrames.length;
            FRAME_DURATION = 150;
            PULSE_INTERVAL = 500;
            REMOVE_DELAY = 1200;
            BOOM_DELAY = 300;
            BOOM_DURATION = 400;
            FADE_IN_DURATION = 1000;
            DELAY = 1000;
        }

        // 供动画回调类访问的静态方法
        public static int getMaxPathCount(BalloonAnimator animator) {
            return animator.MAX_PATH_COUNT;
        }

        /**
         * The static getters in this block exist so callback classes that receive this animator
         * can read its private-use settings without extra instance methods.
         */
        public static int getBoomDuration(BalloonAnimator animator) {
            return animator.BOOM_DURATION;
        }

        public static int getLoopCount(BalloonAnimator animator) {
            return animator.LOOP_COUNT;
        }

        public static Handler getHandler(BalloonAnimator animator) {
            return animator.handler;
        }

        public static int getFrameInterval(BalloonAnimator animator) {
            return animator.FRAME_INTERVAL;
        }

        public static int[] getBallRes(BalloonAnimator animator) {
            return animator.ballRes;
        }

        public static int[] getPulseFrames(BalloonAnimator animator) {
            return animator.pulseFrames;
        }

        public static boolean isRunning(BalloonAnimator animator) {
            return animator.running;
        }

        public static int getOpacityDuration(BalloonAnimator animator) {
            return animator.OPACITY_DURATION;
        }

        public static Random getRandom(BalloonAnimator animator) {
            return animator.random;
        }

        public static int getPostDelay(BalloonAnimator animator) {
            return animator.DELAY;
        }

        /**
         * Returns the value it was given, which lets a callback set the flag and test it in one
         * expression.
         */
        public static boolean setRunning(BalloonAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        /**
         * These run* bridges expose the private spawnImage, applyFrames and pulse to the listener
         * and runnable classes that continue the animation chain.
         */
        public static void runSpawnImage(BalloonAnimator animator, ViewGroup layout) {
            animator.spawnImage(layout);
        }

        public static void runApplyFrames(BalloonAnimator animator, View view, int[] frames, int duration) {
            animator.applyFrames(view, frames, duration);
        }

        public static void runPulse(BalloonAnimator animator, View view) {
            animator.pulse(view);
        }

        /**
         * 启动气球动画流程，插入全屏容器并展示入场效果
         *
         * @param container 动画容器
         */
        public void start(final ViewGroup container) {
            // The flag is set before the size check, so a zero-size container leaves running true
            // without adding any views.
            running = true;
            viewWidth = container.getMeasuredWidth();
            viewHeight = container.getMeasuredHeight();
            // An unmeasured container (before layout) has zero size; going on would give
            // createPath a zero-sized area to draw paths in.
            if (viewWidth == 0 || viewHeight == 0) {
                return;
            }

            // The annotation silences the resource-type lint warning on the inflate call that
            // follows.
            @SuppressWarnings("ResourceType")
            final RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            // Explicit MATCH_PARENT params are set because the layout is inflated with no parent,
            // so it would otherwise get no parent-sized params.
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // Added to the container before animateEntrance, so the lookups and posted tasks
            // inside it act on an attached view.
            container.addView(layout);

            animateEntrance(layout);
            // The layout is passed along with its container so the delayed task can remove this
            // overlay after delay ms.
            handler.postDelayed(new WelcomeBalloonRemoveLayoutTask(this, container, layout), delay);
        }

        /**
         * 入场动画，热气球由缩小过渡到放大，并启动后续脉冲
         *
         * @param layout 气球动画容器
         */
        private void animateEntrance(ViewGroup layout) {
            // Three views are looked up from the fresh layout; the last two go only to the
            // scale-end listener.
            final View ball = layout.findViewById(0);
            ImageView balloonFirst = layout.findViewById(0);
            ImageView balloonSecond = layout.findViewById(0);

            // The ball goes from 0.1 to 1.0 over FADE_IN_DURATION (1000 ms).
            ball.setScaleX(0.1f);
            ball.setScaleY(0.1f);
            // Linear 0.1 → 1.0 growth over 1000 ms; the scale-end listener receives this animator
            // and both image views to carry on once the growth finishes.
            ball.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(FADE_IN_DURATION)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new ToothSpawnerAndWelcomeBalloonScaleEndListener(this, balloonFirst, balloonSecond));

            // With a delay below DELAY (1000 ms), the value here is negative.
            ball.postDelayed(new WelcomeBalloonIntroFadeRunnable(this, ball), delay - DELAY);

            // The first tooth spawn is posted rather than run directly, so it runs after the
            // current layout pass has finished.
            scheduleRefresh(layout);
            // The frame loops and pulses start at the same time as the ball growth; they do not
            // wait for the growth listener.
            animateFrameViews(layout);
        }

        /**
         * 在容器上投递刷新气球的任务
         *
         * @param layout 气球容器
         */
        private void scheduleRefresh(final ViewGroup layout) {
            // IntroPostRunnable receives the layout, so it can call runSpawnImage on it through
            // the static bridge.
            layout.post(new IntroPostRunnable(this, layout));
        }

        /**
         * Creates one tooth image, gives it a random flight path and start scale, and starts its
         * PathAnimation; the flight-end listener gets the layout and the image for follow-up work.
         */
        private void spawnImage(final ViewGroup layout) {
            if (!running) {
                return;
            }

            // The image is added before its params are set; setLayoutParams then replaces the
            // default params it got from addView.
            ImageView balloon = new ImageView(context);
            layout.addView(balloon);

            // nextInt(4) gives 0–3, each mapping to one tooth drawable and one aspect-ratio case
            // in scaleHeight.
            final int type = random.nextInt(bitmapRes.length);
            int width = IMAGE_WIDTH;
            // Only the height depends on the type; every tooth has the same width (IMAGE_WIDTH).
            int height = scaleHeight(type, width);
            balloon.setImageResource(bitmapRes[type]);
            balloon.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

            Path path = createPath(width, height);
            // A value in [0, 4); PathAnimation adds 1, so the peak on-screen scale is in [1, 5).
            float scale = random.nextFloat() * MAX_IMAGE_SCALE;
            Log.i("refresh", "scale=" + scale);
            // The animation keeps the image itself and sets its scale and alpha directly, besides
            // returning the position through the Transformation matrix.
            Animation animation = new PathAnimation(path, layout, balloon, scale);
            animation.setDuration(ANIMATION_DURATION);
            animation.setInterpolator(new LinearInterpolator());
            // Set before startAnimation, so the start and end callbacks are not missed.
            animation.setAnimationListener(new WelcomeBalloonFlightEndListener(this, layout, balloon)); 

            balloon.startAnimation(animation);
        }

        /**
         * 根据热气球类型调整高度，保持显示比例
         *
         * @param type   热气球类别
         * @param width  当前图片宽度
         * @return 缩放为相应样式后的高度
         */
        private int scaleHeight(int type, int width) {
            // Starts at the width, so any type outside 0–3 keeps a square image.
            int height = width;
            switch (type) {
                case 0:
                    // Multiplying before dividing keeps precision in integer math: a 60 px width
                    // gives 457*60/188 = 145 for type 0, 155 for type 1, 149 for type 2 and 127
                    // for type 3.
                    height =457*width/188;
                    break;
                case 1:
                    height =336*width/130;
                    break;
                case 2:
                    height = 324*width/130;
                    break;
                case 3:
                    height = 297*width/140;
                    break;
                default:

                    break;
            }
            return height;
        }

        /**
         * 创建气球路径，包含随机控制点
         *
         * @param width  当前气球图片宽度
         * @param height 当前气球图片高度
         * @return 生成的路径对象
         */
        private Path createPath(int width, int height) {
            Path path = new Path();
            // The start x falls in the right quarter of the view, between 0.75 × viewWidth and
            // viewWidth.
            float left = viewWidth - random.nextFloat() * viewWidth / 4.0F;

            // viewHeight / 10 uses integer division; for 1920 px the start y is 2112, below the
            // bottom edge, so the tooth enters from off screen.
            path.moveTo(left, viewHeight + viewHeight / 10);

            // Each x ranges from 0 up to viewWidth plus 20 dp (40 px at density 2). The first y
            // sits in the lower half: for 1920 px it is between 960 and 1920.
            PointF point1 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), viewHeight - 0.5f * random.nextFloat() * viewHeight);
            // Each later point rises by up to half the height above the one before, so the end
            // point can reach −960 on a 1920 px view, above the top edge.
            PointF point2 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), point1.y - 0.5f * random.nextFloat() * viewHeight);
            PointF point3 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), point2.y - 0.5f * random.nextFloat() * viewHeight);
            // One cubic Bézier: point1 and point2 are control points and point3 is the end, so the
            // tooth bends toward them without passing through them.
            path.cubicTo(point1.x, point1.y, point2.x, point2.y, point3.x, point3.y);

            return path;
        }

        /**
         * 播放缩放脉冲动画，结束后交由监听器继续处理
         *
         * @param view     气球图片
         */
        private void pulse(final View view) {
            // Stops the pulse chain: the listener is only attached when a pulse starts, so after
            // running goes false no further pulses are scheduled.
            if (!running) {
                return;
            }

            final int removeDelay = REMOVE_DELAY;

            AnimatorSet pulseSet = new AnimatorSet();
            // Five evenly spaced keyframes: a dip to 0.1, back to 1, a smaller dip to 0.6, then
            // rest at 1; each segment lasts 125 ms of the 500 ms set.
            ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
            pulseSet.play(animX).with(animY);
            pulseSet.setDuration(PULSE_INTERVAL);
            pulseSet.setInterpolator(new LinearInterpolator());
            pulseSet.start();
            // The listener gets the view and the 1200 ms delay so it can schedule the next step;
            // it is added after start(), which is still before the first frame can end the set.
            pulseSet.addListener(new BubbleSpawnerAndWelcomeBalloonScaleEndListener(this, view, removeDelay)); 
        }

        /**
         * Builds a looping AnimationDrawable with every frame held for the same duration and runs
         * it as the view's background.
         */
        private void applyFrames(View ivBall, int[] pulseFrames, int duration) {
            AnimationDrawable drawable = new AnimationDrawable();
            for (int frameId : pulseFrames) {
                drawable.addFrame(ContextCompat.getDrawable(context, frameId), duration);
            }
            // Not one-shot, so the frames repeat until the view goes away or the drawable is
            // stopped.
            drawable.setOneShot(false);
            // Set as background, so on an ImageView any image content is drawn on top of the frame
            // loop.
            ivBall.setBackgroundDrawable(drawable);
            drawable.start();
        }

        /**
         * 将 dp 转换为设备像素，方便根据密度设置尺寸
         *
         * @param dp 原始 dp 数值
         * @return 转换后的像素值
         */
        public int dpToPx(float dp) {
            // The +0.5 rounds to nearest before truncation: 30 dp at density 2.625 is 78.75 + 0.5
            // → 79 px.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * 沿预设路径移动并缩放气球的自定义动画
         */
        static class PathAnimation extends Animation {
            /**
             * 平移时的关键帧坐标和矩阵计算
             */
            public PathMeasure pathMeasure;
            /**
             * 路径总长度，方便计算相对位置
             */
            public float pathLength;
            /**
             * 实际发生变换的气球视图
             */
            public View target;
            /**
             * 气球缩放倍数
             */
            public final float scale;

            /**
             * 初始化自定义动画并记录运动路径
             *
             * @param path      气球的运动轨迹
             * @param layout    气球容器视图
             * @param balloon   气球视图
             * @param scale     缩放比例
             */
            public PathAnimation(Path path, View layout, View balloon, float scale) {
                // forceClosed is false, so the length covers only the open curve, with no closing
                // segment back to the start.
                pathMeasure = new PathMeasure(path, false);
                pathLength = pathMeasure.getLength();
                this.target = balloon;
                // This sets the layer type on the whole container, and it is set again for every
                // spawned tooth.
                layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scale = scale;
            }

            /**
             * Runs on each frame with progress from 0 to 1 and combines path movement with a scale
             * ramp at the start and a fade at the end.
             */
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix();
                // POSITION_MATRIX_FLAG puts in only a translation to the point at that share of
                // the path length, without rotating to the tangent; at progress 0.5 the tooth sits
                // halfway along the curve.
                pathMeasure.getMatrix(pathLength * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // Over the first 20% (600 ms of a 3000 ms flight) the scale goes linearly from 1
                // to 1 + scale; with scale 2, progress 0.1 gives 2.0. After that the last value
                // set stays.
                if (interpolatedTime <= 0.2) {
                    target.setScaleX((float) (scale * (interpolatedTime / 0.2)) + 1);
                    target.setScaleY((float) (scale * (interpolatedTime / 0.2)) + 1);
                }
                // Over the last 20% the alpha falls linearly from 1 to 0; progress 0.9 gives 0.5.
                if (interpolatedTime > 0.8) {
                    target.setAlpha(1 - ((interpolatedTime - 0.8f) / 0.2f));
                }
            }
        }

    }
}
