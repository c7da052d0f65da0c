/*
 * Builds randomized tile settings and runs a timed, full-screen animation of flying images.
 * createTiles makes six RefreshBubbleAnimator entries, sets a delay of 1 to 4 on one random
 * special index, gives up to three other indices a random delay, and gives every tile a random
 * size and a count computed from its fields. fillTiles stores such a list in a TileList.
 * FlyingImageAnimator.start puts a gray overlay on a measured container and scales it in. It then
 * starts looping frame and pulse animations on the cloud views and posts follow-up tasks on the
 * main thread. The running flag gates new flying images and pulses.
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

import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TileLayoutFactory implements GameConfig {

    public static List<RefreshBubbleAnimator> createTiles() {
        List<RefreshBubbleAnimator> tiles = new ArrayList<>();

        // Each tile's interval equals its position, 0 to 5.
        for (int i = 0; i < 6; i++) {
            tiles.add(new RefreshBubbleAnimator().setInterval(i));
        }

        List<Integer> selectedDelays = new ArrayList<>();

        // The three picks below never hit specialIndex but may repeat, so one to three tiles are
        // selected, e.g. draws 2, 2, 5 select tiles 2 and 5.
        int specialIndex = RANDOM.nextInt(6);
        for (int i = 0; i < 3; i++) {
            int index = pickDifferent(6, specialIndex);
            tiles.get(index).setDelay(0);
            selectedDelays.add(index);
        }
        // Set after the picks so the pick loop cannot overwrite it; the final loop passes the
        // special tile its current delay.
        tiles.get(specialIndex).setDelay(RANDOM.nextInt(4) + 1);

        for (int i = 0; i < 6; i++) {
            RefreshBubbleAnimator config = tiles.get(i);
            // Selected tiles replace the zero from the pick loop with a fresh delay of 0 to 4;
            // every other tile keeps its current delay field.
            int delay = (i != specialIndex && selectedDelays.contains(i)) ? RANDOM.nextInt(5) : config.delay;
            // The setCount argument is evaluated after setDelay and setSize have run in the chain,
            // so it reads the fields as they stand then; size is drawn from 0 to 5.
            config.setDelay(delay).setSize(RANDOM.nextInt(6)).setCount(config.delay + config.size);
        }
        return tiles;
    }

    public static int pickDifferent(int bound, int avoid) {
        // Draws from 0 to 5 and retries recursively until the draw differs from avoid, e.g. avoid
        // 3 with draws 3, 3, 1 returns 1.
        int i = RANDOM.nextInt(6);
        if (i == avoid) {
            return pickDifferent(bound, avoid);
        }
        return i;
    }

    public static TileList fillTiles(TileList tiles) {
        // A null list gets a new TileList; an existing one has its tiles replaced by a fresh
        // random set and is returned as the same object.
        if (tiles == null) {
            tiles = new TileList();
        }
        tiles.setTiles(createTiles());
        return tiles;
    }



    /**
     * Holds fixed timings and resource ids plus the measured page size. start must run after the
     * container has been measured, because width and height come from the measured size and a zero
     * size aborts the run.
     */
    public static class FlyingImageAnimator {

        /** 当前对象是否处于运行状态,控制循环 */
        public boolean running;

        /** 主线程 Handler,用于延迟任务 */
        public final Handler handler;

        /** 随机数生成器,用于控制图片、缩放、位置等随机性 */
        public final Random random;

        /** 上下文环境,用于资源获取与视图创建 */
        public final Context context;

        /** 延迟时间(单位:毫秒) */
        public final int delay;

        public final int enterDuration;

        public final int exitDuration;

        /** 图标资源 ID 数组 */
        public final int[] imageResIds;

        /** 飞行图片的资源 ID 数组 */
        public final int[] flyingImageResIds;

        /** 帧资源 ID 数组 */
        public final int[] frameResIds;

        /** 云层帧动画资源 ID 数组 */
        public final int[] cloudFrameResIds;

        /** 500 毫秒按帧资源数组长度均分 */
        public final int cloudCount;

        /** 单个飞行图片的宽度 */
        public final int imageWidth;

        /**
         * 500 ms, read by the task classes through getFlyInterval.
         */
        public final int flyInterval;

        /** 云层帧动画每帧显示的持续时间 */
        public final int frameDuration;

        /** 缩放闪烁动画的持续时间 */
        public final int pulseStepDuration;

        /**
         * 1200 ms, passed by pulseView to PulseEndListener as durationPerPulse.
         */
        public final int dismissDelay;

        public final int fadeDuration;

        /** 图标飞行运动动画持续时间 */
        public final int flyDuration;

        /**
         * 400 ms, read by the task classes through getPulseDuration.
         */
        public final int pulseDuration;

        /** 图标最大缩放倍数 */
        public final int maxScale;

        /** 开场缩放动画的持续时间 */
        public final int introDuration;

        /** 从 delay 中扣除的提前量 */
        public final int refreshDelay;

        public final int pulseCount;

        public final int frameCount;

        /** 页面宽度 */
        public int width;

        /** 页面高度 */
        public int height;

        /**
         * delay is the time in ms from start until ViewCacheManager runs; startIntro posts
         * DelayedViewTask at delay minus refreshDelay, so delay 5000 gives 4000 ms.
         */
        public FlyingImageAnimator(Context context, int delay) {

            this.context = context;
            this.delay = delay;
            // Bound to the main looper, so every task posted through it runs on the UI thread.
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();
            enterDuration = 2000;
            exitDuration = 2000;

            imageResIds = new int[] {R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                    R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
            frameResIds = new int[] {R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
            flyingImageResIds = new int[] {R.drawable.tooth_black, R.drawable.tooth_brown,
                    R.drawable.tooth_white, R.drawable.tooth_white_short};
            cloudFrameResIds = new int[] {R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                    R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
            pulseCount = 2;
            frameCount = 4;
            maxScale = 4;
            flyDuration = 3000;
            // Width of each flying image, 30 dp in pixels, e.g. 60 at density 2.0.
            imageWidth = dpToPx(30);

            // With the four fire frames this is 500 / 4 = 125.
            cloudCount = 500 / frameResIds.length;
            this.flyInterval = 500;
            this.frameDuration = 150;
            this.pulseStepDuration = 500;
            this.dismissDelay = 1200;
            this.fadeDuration = 300;
            this.pulseDuration = 400;
            introDuration = 1000;
            refreshDelay = 1000;
        }

        // 供外部任务类访问的静态入口

        public static Random getRandom(FlyingImageAnimator animator) {
            return animator.random;
        }

        public static int getPulseDuration(FlyingImageAnimator animator) {
            return animator.pulseDuration;
        }

        public static int getPulseCount(FlyingImageAnimator animator) {
            return animator.pulseCount;
        }

        public static Handler getHandler(FlyingImageAnimator animator) {
            return animator.handler;
        }

        public static int getRefreshDelay(FlyingImageAnimator animator) {
            return animator.refreshDelay;
        }

        public static int getFlyInterval(FlyingImageAnimator animator) {
            return animator.flyInterval;
        }

        public static int getCloudCount(FlyingImageAnimator animator) {
            return animator.cloudCount;
        }

        public static boolean isRunning(FlyingImageAnimator animator) {
            return animator.running;
        }

        public static int[] getFrameResIds(FlyingImageAnimator animator) {
            return animator.frameResIds;
        }

        public static int[] getImageResIds(FlyingImageAnimator animator) {
            return animator.imageResIds;
        }

        public static int getFrameCount(FlyingImageAnimator animator) {
            return animator.frameCount;
        }

        /**
         * Returns the value it just stored, so a caller can set and test the flag in one
         * expression.
         */
        public static boolean setRunning(FlyingImageAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        /**
         * These three delegate to private methods so the posted task and listener classes can
         * reach them.
         */
        public static void spawnFlyingImage(FlyingImageAnimator animator, ViewGroup container) {
            animator.addFlyingImage(container);
        }

        public static void playFrames(FlyingImageAnimator animator, View view, int[] imageRes, int frameDuration) {
            animator.startFrames(view, imageRes, frameDuration);
        }

        public static void runPulse(FlyingImageAnimator animator, View view) {
            animator.pulseView(view);
        }

        /**
         * 启动开场动画:主视图缩放、云层动画等
         *
         * @param container 页面主容器视图
         */
        private void startIntro(ViewGroup container) {
            View mainLayout = container.findViewById(0);
            ImageView imgLeft1Icon3 = container.findViewById(0);
            ImageView imgWaveBg1Indicator = container.findViewById(0);
            // The view grows from 0.1 to its natural size 1.0.
            mainLayout.setScaleX(0.1f);
            mainLayout.setScaleY(0.1f);
            // ViewPropertyAnimator starts by itself on the next frame, so no start call is needed;
            // the listener is attached before that happens.
            mainLayout.animate().scaleX(1f).scaleY(1f)
                    .setDuration(introDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new IntroAnimatorListener(this, imgLeft1Icon3, imgWaveBg1Indicator));
            // Fires refreshDelay (1000 ms) before the ViewCacheManager task that start schedules
            // with the same delay.
            mainLayout.postDelayed(new DelayedViewTask(this, mainLayout), delay - refreshDelay);
            // RefreshTask is queued on the container rather than run inline, so it executes only
            // after startIntro has returned.
            scheduleRefresh(container);
            startCloudAnimations(container); //云层动画初始化
        }

        private void scheduleRefresh(ViewGroup container) {
            container.post(new RefreshTask(this, container));
        }

        private void startCloudAnimations(ViewGroup container) {
            // Each of the five views gets the six-frame flash loop at 150 ms per frame (900 ms a
            // cycle) and one pulse.
            List<View> cloudViews = new ArrayList<>();
            cloudViews.add(container.findViewById(0));
            cloudViews.add(container.findViewById(0));
            cloudViews.add(container.findViewById(0));
            cloudViews.add(container.findViewById(0));
            cloudViews.add(container.findViewById(0));

            for (View cloud : cloudViews) {
                startFrames(cloud, cloudFrameResIds, frameDuration);
                pulseView(cloud);
            }
        }

        private void addFlyingImage(ViewGroup container) {
            if (!running) return;

            // 创建图片视图
            ImageView imageView = new ImageView(context);
            container.addView(imageView);
            // 随机选择资源
            int selectedIndex = random.nextInt(flyingImageResIds.length);
            int selectedRes = flyingImageResIds[selectedIndex];
            // 计算缩放比例
            int targetWidth = imageWidth;
            // Height follows the chosen image's aspect ratio for the fixed width, using the array
            // index rather than the resource id.
            int targetHeight = scaleForType(selectedIndex, targetWidth);
            // 设置图片
            imageView.setImageResource(flyingImageResIds[selectedIndex]);
            // 设置布局参数
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    targetWidth, targetHeight);
            imageView.setLayoutParams(layoutParams);
            // 创建移动路径
            Path path = buildCurvePath(targetWidth, targetHeight);
            // 创建并配置动画
            float scale = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + scale);
            ArcPathAnimation pathAnimation = new ArcPathAnimation(
                    path, container, imageView, scale);
            // Each flight lasts 3000 ms, and the linear interpolator makes the image cover equal
            // path lengths in equal times.
            pathAnimation.setDuration(flyDuration);
            pathAnimation.setInterpolator(new LinearInterpolator());
            pathAnimation.setAnimationListener(new ViewHolder(this, container, imageView));
            imageView.startAnimation(pathAnimation);
        }


        private void pulseView(View view) {
            if (!running) return;
            // dismissDelay (1200 ms) goes to PulseEndListener, while the pulse itself lasts
            // pulseStepDuration (500 ms).
            final int durationPerPulse = dismissDelay;
            long totalDuration = pulseStepDuration;
            final float Z = 0.1f;
            final float F = 1f;
            final float f = 0.6f;

            AnimatorSet animatorSet = new AnimatorSet();
            // 缩放动画:缩小后恢复,再略微缩小后恢复
            ObjectAnimator zFlash = ObjectAnimator.ofFloat(view, "scaleX",
                    F,
                    Z,
                    F,
                    f,
                    F);
            ObjectAnimator yFlash = ObjectAnimator.ofFloat(view, "scaleY",
                    F,
                    Z,
                    F,
                    f,
                    F);

            animatorSet.play(zFlash).with(yFlash);
            animatorSet.setDuration(totalDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            // 启动动画
            animatorSet.start();
            // Attached after start(), so callbacks already fired inside start() do not reach it;
            // later ones, including the end, do.
            animatorSet.addListener(new PulseEndListener(this, view, durationPerPulse));
        }

        private Path buildCurvePath(int targetWidth, int targetHeight) {
            Path path = new Path();

            //移动到屏幕底部
            float startX = width - random.nextFloat() * (width / 4f);
            float startY = height + height / 10;
            path.moveTo(startX, startY);

            //创建控制点（Bezier Curve Points）
            PointF controlPoint1 = new PointF(
                    random.nextFloat() * (width + dpToPx(40) - dpToPx(20)),
                    height - random.nextFloat() * height / 2f
            );
            PointF controlPoint2 = new PointF(
                    random.nextFloat() * (width + dpToPx(40) - dpToPx(20)),
                    controlPoint1.y - random.nextFloat() * height / 2f
            );

            PointF endPoint = new PointF(
                    random.nextFloat() * (width + dpToPx(40) - dpToPx(20)),
                    controlPoint2.y - random.nextFloat() * height / 2f
            );

            //设置动画路径
            path.cubicTo(controlPoint1.x, controlPoint1.y,
                    controlPoint2.x, controlPoint2.y,
                    endPoint.x, endPoint.y);
            return path;
        }

        private void startFrames(View view, int[] imageRes, int frameDuration) {
            // The parameter frameDuration shadows the field, so each caller chooses the per-frame
            // time. The drawable loops because setOneShot is false and is started only after it
            // becomes the view's background.
            AnimationDrawable animationDrawable = new AnimationDrawable();
            for (int res : imageRes) {
                animationDrawable.addFrame(ContextCompat.getDrawable(context, res), frameDuration);
            }
            animationDrawable.setOneShot(false);
            view.setBackgroundDrawable(animationDrawable);
            animationDrawable.start();
        }

        public void start(ViewGroup container) {
            // running is set before the size check, so it stays true when start returns early on
            // an unmeasured container.
            running = true;
            width = container.getMeasuredWidth();
            height = container.getMeasuredHeight();
            if (width == 0 || height == 0) {
                return;
            }
            // The overlay is inflated without a parent and then given MATCH_PARENT params so it
            // fills the container.
            RelativeLayout item = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            item.setBackgroundColor(Color.GRAY); //灰色遮罩
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            item.setLayoutParams(layoutParams);
            container.addView(item);
            // The intro and cloud animations look up their views inside the overlay, not in the
            // outer container.
            startIntro(item);
            // After delay ms on the main thread, ViewCacheManager receives both the container and
            // the overlay.
            handler.postDelayed(new ViewCacheManager(this, container, item), delay);
        }

        /**
         * Integer math multiplies before dividing and then truncates, e.g. width 60 with index 0
         * gives 60 * 457 / 188 = 145.
         */
        private int scaleForType(int selectedRes, int targetWidth) {
            switch (selectedRes) {
                case 0: return targetWidth * 457 / 188;
                case 1: return targetWidth * 336 / 130;
                case 2: return targetWidth * 324 / 130;
                case 3: return targetWidth * 297 / 140;
                default: return targetWidth;
            }
        }

        /**
         * 将 dp 单位的尺寸转换为当前设备的像素值
         *
         * @param size 要转换的尺寸值,单位是 dp
         * @return 转换后的像素值
         */
        public int dpToPx(float size) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 30 dp at density
            // 2.75 gives 82.5 + 0.5 = 83 px.
            return (int) (size * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * Moves a view along a precomputed path, growing it during the first 20% of the time and
         * fading it out during the last 20%.
         */
        static class ArcPathAnimation extends Animation {
            public PathMeasure mPathMeasure;
            public float mPathLength;
            public View mView;

            public final float scale;

            public ArcPathAnimation(Path path, View rootview, View view, float zoom) {
                // forceClosed is false, so the measured length covers only the open curve and the
                // view never travels back to the start point.
                mPathMeasure = new PathMeasure(path, false);
                mPathLength = mPathMeasure.getLength();
                mView = view;
                // Switches the whole container, not just the moving view, to a hardware layer.
                rootview.setLayerType(View.LAYER_TYPE_HARDWARE, null);  // 开启硬件加速
                scale = zoom;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix();
                // Only POSITION_MATRIX_FLAG is used, so the matrix translates to the point at
                // distance time times length without rotating along the tangent.
                mPathMeasure.getMatrix(interpolatedTime * mPathLength, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                double progress = interpolatedTime;
                // Scale rises linearly from 1 to 1 + scale over the first fifth, e.g. scale 2 at
                // time 0.1 gives 2; after that the last value set is kept.
                if (progress <= 0.2) {
                    double ratio = progress / 0.2;
                    mView.setScaleX((float) (scale * ratio) + 1f);
                    mView.setScaleY((float) (scale * ratio) + 1f);
                }

                // Alpha falls linearly from 1 to 0 over the last fifth, e.g. time 0.9 gives 0.5.
                if (progress > 0.8) {
                    mView.setAlpha(1f - (interpolatedTime - 0.8f) / 0.2f);
                }
            }
        }
    }

}
