/*
 * Provides a dialog fragment that asks to cancel or go back. It inflates dialog_back, binds the
 * two text buttons and the native ad container in onViewCreated, loads an ad into that container
 * in onActivityCreated, and on each click dismisses itself before telling the optional listener.
 * The nested BalloonAnimator drives the same gray overlay, ball growth, flash loops, scale pulses
 * and tooth flights along random cubic paths, under different field names. Callback classes
 * continue it through static accessors and run* bridges. start needs a measured container, because
 * a zero width or height ends it early.
 */
package com.fentalix.teethsurvival.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdManager;
import unnamed.BackDialogSpawnTask;
import unnamed.StarSpawnerAndBackBalloonScaleEndListener;
import unnamed.IntroFadeRunnable;
import unnamed.BackBalloonRemoveLayoutTask;
import unnamed.FloatSpawnerAndBackBalloonScaleEndListener;
import unnamed.BackBalloonFlightEndListener;

/**
 * Each button closes the dialog even when no listener is set.
 */
public class BackDialog extends BaseDialogFragment {

    /**
     * Views bound in bindViews; they stay null until onViewCreated runs.
     */
    public TextView cancelText;
    public TextView backText;
    public RelativeLayout nativeAdContainer;

    /**
     * Callback for the two buttons; each method receives the clicked view and is called after the
     * dialog has been dismissed.
     */
    public interface DialogClickListener {
        void onCancelClick(View view);
        void onBackClick(View view);
    }

    /**
     * Optional; the click handlers check for null before using it.
     */
    public DialogClickListener listener;

    /**
     * Arguments are attached here, so the framework can restore them when it recreates the
     * fragment.
     */
    public static BackDialog newInstance(Bundle bundle) {
        BackDialog dialog = new BackDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment machinery adds the returned view itself.
        return inflater.inflate(R.layout.dialog_back, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before listeners are set, because bindClickListeners dereferences both
        // text views.
        bindViews(view);
        bindClickListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so nativeAdContainer is already bound when the ad load starts.
        loadNativeAd();
    }

    private void bindClickListeners() {
        // Dismisses first and notifies second; dismissAllowingStateLoss still works after the
        // host's state is saved, where a plain dismiss would throw.
        cancelText.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onCancelClick(v);
        });

        backText.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onBackClick(v);
        });
    }

    private void bindViews(View view) {
        cancelText = view.findViewById(R.id.txt_cancel);
        backText = view.findViewById(R.id.txt_back);
        // The container handed to AdManager in loadNativeAd.
        nativeAdContainer = view.findViewById(R.id.rel_native);
    }

    private void loadNativeAd() {
        // Loads a banner into the dialog's container through the shared AdManager instance, with
        // null as the second argument.
        AdManager.getInstance().loadBanner(nativeAdContainer, null);
    }

    /**
     * Returns this, so it can be chained after newInstance, as in
     * BackDialog.newInstance(args).setListener(l).
     */
    public BackDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Same animation flow as the welcome screen's animator, here with descriptive field names. The
     * running flag and measured size are shared with callback classes through static methods.
     */
    public static class BalloonAnimator {

        public final Context context;
        public final int delay;
        public final Handler handler;
        public final Random random;
        /**
         * Gate read by spawnImage and pulse; once false, neither schedules another tooth flight or
         * pulse.
         */
        public boolean running;
        public int viewWidth;
        public int viewHeight;

        public BalloonAnimator(Context context, int delay) {
            this.context = context;
            this.delay = delay;
            // Main-looper handler, so the delayed layout removal posted in start runs on the UI
            // thread.
            handler = new Handler(Looper.getMainLooper());
            random = new Random();
            cycleDuration = 2000;
            entranceDuration = 2000;
            ballResIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                    R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
            pulseResIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
            imageResIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                    R.drawable.tooth_white, R.drawable.tooth_white_short};
            frameResIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                    R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
            bounceCount = 2;
            pathCount = 4;
            maxScale = 4;
            animationDuration = 3000;
            // Needs context, which is assigned above, because dpToPx reads the display density
            // from it.
            imageWidth = dpToPx(30.0F);
            fadeDuration = 500;
            // Integer division of 500 by the four pulse frames gives 125 ms; pulseResIds must be
            // assigned first.
            frameInterval = fadeDuration / pulseResIds.length;
            frameDuration = 150;
            scaleDuration = 500;
            removeDelay = 1200;
            hideDelay = 300;
            stayDuration = 400;
            fadeInDuration = 1000;
            postDelay = 1000;
        }

        // 供动画回调类访问的静态方法
        public static Random getRandom(BalloonAnimator animator) {
            return animator.random;
        }

        /**
         * Static accessors in this block let callback classes read settings from the animator
         * instance they were given.
         */
        public static int getStayDuration(BalloonAnimator animator) {
            return animator.stayDuration;
        }

        public static int getBounceCount(BalloonAnimator animator) {
            return animator.bounceCount;
        }

        public static Handler getHandler(BalloonAnimator animator) {
            return animator.handler;
        }

        public static int getPostDelay(BalloonAnimator animator) {
            return animator.postDelay;
        }

        public static int getFadeDuration(BalloonAnimator animator) {
            return animator.fadeDuration;
        }

        public static int getFrameInterval(BalloonAnimator animator) {
            return animator.frameInterval;
        }

        /**
         * Callbacks read this to decide whether to keep the loop going.
         */
        public static boolean isRunning(BalloonAnimator animator) {
            return animator.running;
        }

        public static int[] getPulseResIds(BalloonAnimator animator) {
            return animator.pulseResIds;
        }

        public static int[] getBallResIds(BalloonAnimator animator) {
            return animator.ballResIds;
        }

        public static int getPathCount(BalloonAnimator animator) {
            return animator.pathCount;
        }

        /**
         * Bridges to the private spawn, frame and pulse methods, for use by the listener and task
         * classes.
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
         * cycleDuration, entranceDuration and the other timing fields are set only in the
         * constructor; these two hold 2000 ms.
         */
        public final int cycleDuration;

        public final int entranceDuration;

        public final int[] ballResIds;

        public final int[] pulseResIds;

        public final int[] imageResIds;

        public final int[] frameResIds;


        /**
         * Set to 2 and exposed through getBounceCount.
         */
        public final int bounceCount;

        /**
         * Applies the six flash frames at 150 ms each (a 900 ms loop) to each of the five
         * looked-up views and starts a 500 ms scale pulse on each.
         */
        private void animateFrameViews(ViewGroup container) {
            List<View> balloonViews = new ArrayList<>();
            balloonViews.add(container.findViewById(0));
            balloonViews.add(container.findViewById(0));
            balloonViews.add(container.findViewById(0));
            balloonViews.add(container.findViewById(0));
            balloonViews.add(container.findViewById(0));
            for (View view : balloonViews) {
                applyFrames(view, frameResIds, frameDuration);
                pulse(view);
            }

        }

        /**
         * pathCount (4) is exposed through getPathCount; maxScale (4) bounds the random extra
         * scale of each tooth.
         */
        public final int pathCount;

        public final int maxScale;

        /**
         * Flight time of one tooth in ms; the grow and fade phases in PathAnimation each take 20%
         * of it, or 600 ms.
         */
        public final int animationDuration;

        /**
         * Width in px of every tooth image, converted from 30 dp once in the constructor.
         */
        public final int imageWidth;

        public final int frameDuration;

        /**
         * Length of the ball's 0.1 → 1.0 growth in animateEntrance.
         */
        public final int fadeInDuration;

        /**
         * 启动气球动画流程，插入全屏容器并展示入场效果
         *
         * @param container 动画容器
         */
        public void start(final ViewGroup container) {
            // Set before the size check, so it stays true even if start returns early.
            running = true;
            viewWidth = container.getMeasuredWidth();
            viewHeight = container.getMeasuredHeight();
            // A zero size means the container has not been laid out yet; the paths in createPath
            // depend on a real size.
            if (viewWidth == 0 || viewHeight == 0) {
                return;
            }

            // The layout has no parent, so its MATCH_PARENT params are set explicitly before it is
            // added.
            @SuppressLint("ResourceType") final RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // Attaching before animateEntrance means the posted spawn task and postDelayed run on
            // an attached view.
            container.addView(layout);

            animateEntrance(layout);
            // After delay ms the task receives both the container and the overlay, so it can take
            // the overlay out.
            handler.postDelayed(new BackBalloonRemoveLayoutTask(this, container, layout), delay);
        }

        /**
         * 入场动画，热气球由缩小过渡到放大，并启动后续脉冲
         *
         * @param layout 气球动画容器
         */
        private void animateEntrance(ViewGroup layout) {
            // The ball plus two images that are passed only to the growth-end listener.
            final View ball = layout.findViewById(0);
            ImageView balloonFirst=layout.findViewById(0);
            ImageView balloonSecond=layout.findViewById(0);


            // Grows the ball from 0.1 to 1.0 over fadeInDuration (1000 ms).
            ball.setScaleX(0.1f);
            ball.setScaleY(0.1f);
            // Starts the linear growth; when it ends, the listener continues with the two images.
            ball.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(fadeInDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new StarSpawnerAndBackBalloonScaleEndListener(this,balloonFirst,balloonSecond));

            // Fires delay − postDelay ms after the start, for example 3000 − 1000 = 2000 ms, and
            // goes negative when delay is below 1000.
            ball.postDelayed(new IntroFadeRunnable(this, ball), delay - postDelay);

            // The first spawn is posted to run after the current layout pass; the flash loops and
            // pulses below start at once.
            scheduleRefresh(layout);
            animateFrameViews(layout);

        }

        /**
         * 500 ms; also the dividend for frameInterval.
         */
        public final int fadeDuration;

        /**
         * 125 ms per pulse frame (500 / 4), read by callbacks through getFrameInterval.
         */
        public final int frameInterval;

        /**
         * 在容器上投递刷新气球的任务
         *
         * @param layout 气球容器
         */
        private void scheduleRefresh(final ViewGroup layout) {
            // BackDialogSpawnTask gets the layout so it can call runSpawnImage.
            layout.post(new BackDialogSpawnTask(this, layout));
        }

        /**
         * Makes one tooth image with a random drawable, a matching height, a random path and a
         * random extra scale, then starts its flight.
         */
        private void spawnImage(final ViewGroup layout) {
            if (!running) {
                return;
            }

            ImageView balloon = new ImageView(context);
            // The image is attached first; the later setLayoutParams overrides the params it got
            // from addView.
            layout.addView(balloon);

            // Index 0–3 selects both the drawable and the aspect case in scaleHeight, so both
            // lists must stay aligned.
            final int type = random.nextInt(imageResIds.length);
            int width = imageWidth;
            int height = scaleHeight(type, width);
            balloon.setImageResource(imageResIds[type]);
            balloon.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

            Path path = createPath(width, height);
            // The extra scale is in [0, 4), making the peak size 1× to 5× after PathAnimation adds
            // 1.
            float scale = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + scale);
            // The animation moves the tooth through its matrix and also changes the view's scale
            // and alpha directly.
            Animation animation = new PathAnimation(path, layout, balloon, scale);
            animation.setDuration(animationDuration);
            animation.setInterpolator(new LinearInterpolator());
            // The flight-end listener is attached before the animation starts and receives the
            // layout and the image.
            animation.setAnimationListener(new BackBalloonFlightEndListener(this, layout, balloon)); 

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
            // Default square height for any type outside 0–3.
            int height = width;
            switch (type) {
                case 0:
                    // Product before quotient avoids losing the ratio to integer division: 60 px
                    // wide gives 145 for type 0, 155, 149 and 127 for types 1 to 3.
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
            // width and height are accepted but the path depends only on the measured view size
            // and random values.
            Path path = new Path();
            // x starts within the rightmost quarter, between 0.75 × viewWidth and viewWidth.
            float left = viewWidth - random.nextFloat() * viewWidth / 4.0F;

            // Starts a tenth of the height below the bottom edge (2112 for a 1920 px view), so
            // each tooth rises into view.
            path.moveTo(left, viewHeight + viewHeight / 10);

            // Control x values span 0 to viewWidth + 20 dp; each y climbs up to half the view
            // height above the previous one, so the end can lie above the top edge.
            PointF point1 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), viewHeight - 0.5f * random.nextFloat() * viewHeight);
            PointF point2 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), point1.y - 0.5f * random.nextFloat() * viewHeight);
            PointF point3 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), point2.y - 0.5f * random.nextFloat() * viewHeight);
            path.cubicTo(point1.x, point1.y, point2.x, point2.y, point3.x, point3.y);

            return path;
        }

        /**
         * 播放缩放脉冲动画，结束后交由监听器继续处理
         *
         * @param view     气球图片
         */
        private void pulse(final View view) {
            // Returning here, before any listener is attached, is what ends the pulse chain once
            // running is false.
            if (!running) {
                return;
            }

            final int removeDelay = this.removeDelay;
             
            AnimatorSet pulseSet = new AnimatorSet();            //组合动画
            // Keyframes 1 → 0.1 → 1 → 0.6 → 1 are spread evenly, at 125 ms per segment over 500
            // ms.
            ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
            pulseSet.play(animX).with(animY);              //两个动画同时开始
            // Set on the whole set, so both child animators share the 500 ms duration.
            pulseSet.setDuration(scaleDuration);
            pulseSet.setInterpolator(new LinearInterpolator());
            pulseSet.start();
            // The listener gets the view and the 1200 ms removeDelay so it can schedule the next
            // step; attaching it right after start() still comes before the set can end.
            pulseSet.addListener(new FloatSpawnerAndBackBalloonScaleEndListener(this, view, removeDelay)); 
        }
        /**
         * Duration of one pulse cycle in ms.
         */
        public final int scaleDuration;

        /**
         * Each frame is held for the same duration, and the looping drawable becomes the view's
         * background.
         */
        private void applyFrames(View ivBall, int[] pulseFrames, int duration) {
            AnimationDrawable drawable = new AnimationDrawable();
            for (int frameId : pulseFrames) {

                drawable.addFrame(ContextCompat.getDrawable(context, frameId), duration);
            }
            // Loops until stopped instead of halting on the last frame.
            drawable.setOneShot(false);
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
            // Rounds to nearest: 40 dp at density 2 gives 80 px, 20 dp gives 40 px.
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
                // Measures the open curve only, since forceClosed is false.
                pathMeasure = new PathMeasure(path, false);
                pathLength = pathMeasure.getLength();
                this.target = balloon;
                // Applies to the container, not the tooth, and is set again for every spawn.
                layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scale = scale;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix();
                // Only a translation is written: the tooth moves to the point at progress × length
                // along the curve and is not rotated to follow it.
                pathMeasure.getMatrix(pathLength * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // In the first 20% the size ramps from 1 to 1 + scale; at progress 0.2 with scale
                // 3 it reaches 4, and it stays there afterwards.
                if (interpolatedTime <= 0.2) {
                    target.setScaleX((float) (scale * (interpolatedTime / 0.2)) + 1);
                    target.setScaleY((float) (scale * (interpolatedTime / 0.2)) + 1);
                }
                // In the last 20% the tooth fades from opaque to invisible; progress 0.95 gives
                // alpha 0.25.
                if (interpolatedTime > 0.8) {
                    target.setAlpha(1 - ((interpolatedTime - 0.8f) / 0.2f));
                }
            }
        }

        /**
         * 400 ms, read by callbacks through getStayDuration.
         */
        public final int stayDuration;

        /**
         * Stores and returns the value given, so callers can set and test the flag in one step.
         */
        public static boolean setRunning(BalloonAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        /**
         * 1000 ms; subtracted from delay to time IntroFadeRunnable, and exposed through
         * getPostDelay.
         */
        public final int postDelay;

        /**
         * Holds 300 ms.
         */
        public final int hideDelay;

        /**
         * 1200 ms; pulse copies it into a local and passes it to its end listener.
         */
        public final int removeDelay;
    }
}
