/*
 * Loads bitmaps from the app's assets, scaled uniformly by a ratio derived from a maximum width
 * and height, and drives a decorative overlay animation. BubbleAnimator.start adds a gray
 * full-size cover to an already measured container. startSequence then grows one view, schedules
 * balloonShowAnim, starts a repeating bubble spawner, and starts frame and pulse loops on a list
 * of child views. Each bubble is an ImageView that follows a random cubic path via
 * PathFloatAnimation and is removed when its flight ends. The running flag is shared by the
 * spawner, spawnBubble and pulse, and they reschedule themselves only while it is true.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;
import com.fentalix.teethsurvival.base.MyApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AssetBitmapLoader {

    /**
     * Returns null when the asset path is null or empty or when opening the asset throws
     * IOException. Otherwise it decodes the asset and returns a uniformly scaled copy. The stream
     * is closed in the finally block whenever it was opened.
     */
    public static Bitmap loadScaledBitmap(@NonNull Context context, float maxWidth, float maxHeight, String assetAddr) {
        if (TextUtils.isEmpty(assetAddr)) {
            return null;
        }

        InputStream is = null;
        try {
            final AssetManager assets = context.getResources().getAssets();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_4444 uses two bytes per pixel instead of four for ARGB_8888. It is only a
            // preference, so the decoder may pick another config.
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            is = assets.open(assetAddr);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // 创建操作图片用的matrix对象
            Matrix matrix = new Matrix();

            // 计算缩放比例
            float sx = maxWidth / bitmapWidth;
            // A ratio is zero or negative when its limit is. For example, a 200x100 bitmap with
            // limits 100x100 gives sx 0.5 and sy 1.0.
            float sy = maxHeight / bitmapHeight;

            // 根据最大值缩放图片，且等比缩放
            if (sx <= 0 && sy <= 0) {
                // Both limits are non-positive, so the bitmap keeps its size.
                matrix.postScale(1, 1);
            } else if (sx == 0 || sy == 0) {
                // At least one ratio is positive here, so max picks a positive scale even if the
                // other limit is zero or negative.
                float sale = Math.max(sx, sy);
                matrix.postScale(sale, sale);
            } else {
                // The larger ratio is applied to both axes. In the 200x100 example the scale is
                // 1.0, so the result stays 200x100 and may exceed one of the limits.
                float sale = Math.max(sx, sy);
                matrix.postScale(sale, sale);
            }

            Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            return bm;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the application instance as the Context, so no Activity is needed. The null rules are
     * the same as in loadScaledBitmap.
     */
    public static Bitmap loadBitmapFromApp(float maxWidth, float maxHeight, String assetAddr) {
        return loadScaledBitmap(MyApp.getInstance(), maxWidth, maxHeight, assetAddr);
    }

    /**
     * Holds the timing constants, random source and measured size shared by every animation step.
     * width and height are captured in start and read by buildPath, so start must run before any
     * bubble is spawned.
     */
    public static class BubbleAnimator {

        /**
         * Moves its view along a path by writing a translation matrix for the current distance.
         * Meanwhile it scales the view itself up early in the run and fades it late.
         */
        static class PathFloatAnimation extends Animation {

            public PathMeasure pathMeasure;
            public float pathLength;
            /**
             * Extra scale added on top of 1, reached at 20% of the duration.
             */
            public final float scale;

            public View view;

            public PathFloatAnimation(Path path, View parentView, View view, float scale) {
                pathMeasure = new PathMeasure(path, false);
                pathLength = pathMeasure.getLength();
                this.view = view;
                // 开启硬件加速
                parentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scale = scale;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix();
                // POSITION_MATRIX_FLAG yields translation only, so the view travels without
                // rotating. At interpolatedTime 0.5 it sits at half the path length.
                pathMeasure.getMatrix(interpolatedTime * pathLength, matrix,
                        PathMeasure.POSITION_MATRIX_FLAG);
                // 使用缩放动画
                if (interpolatedTime <= 0.2) {
                    view.setScaleX((float) (scale * (interpolatedTime / 0.2)) + 1f);
                    view.setScaleY((float) (scale * (interpolatedTime / 0.2)) + 1f);
                }

                // 使用渐变动画
                if (interpolatedTime > 0.8) {
                    view.setAlpha(1f - (interpolatedTime - 0.8f) / 0.2f);
                }
            }
        }

        public final int introDuration = 2000;
        public final int[] frameIds = {};
        public final int[] bubbleIds = {R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] imageIds = {R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int[] buttonFrames = {R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};

        /**
         * Each spawn round creates between minCount and minCount+maxCount-1 bubbles, that is 2 to
         * 5.
         */
        public final int minCount = 2;
        public final int maxCount = 4;
        /**
         * Exclusive upper bound of the random extra scale given to each bubble.
         */
        public final int scaleRange = 4;
        /**
         * Duration in ms of one bubble's flight along its path.
         */
        public final int animDuration = 3000;

        public final int cycleLength = 2000;

        /**
         * Bubble width in pixels, computed in the constructor as dp(30).
         */
        public final int bubbleSize;
        public final int shortDelay = 500;
        public final int shortDuration = 300;
        /**
         * Delay in ms between spawn rounds.
         */
        public final int repeatDelay = 400;
        public final int frameDuration = 150;
        /**
         * Pause in ms between two pulse runs on the same view.
         */
        public final int fadeOutDelay = 1200;
        public final int scaleDuration = 1000;
        public final int pulseDuration = 500;
        /**
         * Integer division gives 125 ms with four ids.
         */
        public final int stepDelay = 500 / bubbleIds.length;
        /**
         * Subtracted from cycleDelay to time balloonShowAnim in startSequence.
         */
        public final int lifetime = 1000;

        /**
         * Set from the constructor's cycleLength argument, not from the field of that name. It
         * decides how long the cover stays and when balloonShowAnim starts.
         */
        public final int cycleDelay;

        /**
         * Container size in pixels, captured in start.
         */
        public int height;
        public int width;

        /**
         * Bound to the main looper, so the delayed cover removal runs on the UI thread.
         */
        public final Handler handler;
        public final Random random;
        /**
         * Gate for every repeating step: it is read before each spawn, each spawn-round repost and
         * each pulse.
         */
        public boolean running = false;

        public final Context context;

        /**
         * context is assigned first because dp reads it to compute bubbleSize.
         */
        public BubbleAnimator(Context context, int cycleLength) {
            this.context = context;
            this.cycleDelay = cycleLength;
            handler = new Handler(Looper.getMainLooper());
            random = new Random();
            bubbleSize = dp(30);
        }

        /**
         * 启动整个动画的方法
         */
        public void start(ViewGroup container) {
            // running is set before the size check, so it becomes true even when nothing is
            // started.
            running = true;
            width = container.getMeasuredWidth();
            height = container.getMeasuredHeight();
            // A zero size means the container has not been measured yet; then no cover is added
            // and nothing animates.
            if (width != 0 && height != 0) {
                // 动画开始前，添加覆盖层
                ViewGroup cover = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
                cover.setBackgroundColor(Color.GRAY);
                ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                cover.setLayoutParams(lp);
                container.addView(cover);
                // 启动整个动画
                startSequence(cover);
                // 整个动画结束后，移除覆盖层
                handler.postDelayed(() -> {
                    // Removes the cover, together with everything added into it, cycleDelay ms
                    // after start.
                    container.removeView(cover);
                }, cycleDelay);
            }

        }

        /**
         * The first round runs on the next pass of the container's message queue. Each round
         * reposts the same Runnable after repeatDelay while running, giving 2 to 5 bubbles every
         * 400 ms.
         */
        private void scheduleLoop(ViewGroup container) {
            // 每轮随机生成若干气泡，运行期间循环
            container.post(new Runnable() {
                @Override
                public void run() {
                    // nextInt(4) returns 0 to 3, so adding 2 gives 2 to 5.
                    int count = random.nextInt(maxCount) + minCount;
                    for (int i = 0; i < count; i++) {
                        spawnBubble(container);
                    }
                    if (running) {
                        container.postDelayed(this, repeatDelay);
                    }
                }
            });
        }

        private void startSequence(ViewGroup cover) {
            View sun = cover.findViewById(0);
            ImageView spring = cover.findViewById(0);
            ImageView classroom = cover.findViewById(0);
            sun.setScaleX(.1f);
            sun.setScaleY(.1f);

            // The sun grows from 0.1 to its natural size 1.0 over 1000 ms.
            sun.animate().scaleX(1f).scaleY(1f).setDuration(scaleDuration)
                    .setInterpolator(new LinearInterpolator()).setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }
                            }
                    );

            // 生命周期结束的时候，开始显示
            sun.postDelayed(() -> {
                balloonShowAnim(sun);
            }, cycleDelay - lifetime);

            // 启动循环，随机在上方生成
            scheduleLoop(cover);
            animateViews(cover);
        }

        /**
         * Each of the five collected views gets the six-frame background loop, 900 ms per cycle,
         * plus its own pulse loop.
         */
        private void animateViews(ViewGroup cover) {
            // 序列动画
            List<View> views = new ArrayList<>();
            views.add(cover.findViewById(0));
            views.add(cover.findViewById(0));
            views.add(cover.findViewById(0));
            views.add(cover.findViewById(0));
            views.add(cover.findViewById(0));
            for (View view : views) {
                animateFrames(view, buttonFrames, frameDuration);
                pulse(view);
            }
        }

        // 气球放大显示
        private void balloonShowAnim(View balloon) {
            // scaleXBy adds to the current value. The view goes from 0.1 to 1.1 in 1000 ms, waits
            // a further 1000 ms, then goes from 1.1 to 2.1 over 1000 ms.
            balloon.setScaleX(0.1f);
            balloon.setScaleY(0.1f);
            balloon.animate().scaleXBy(1f).scaleYBy(1f).setDuration(1000).setInterpolator(
                    new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    balloon.animate().scaleXBy(1f).scaleYBy(1f).setDuration(1000).setInterpolator(
                            new LinearInterpolator()).setStartDelay(1000).setListener(
                            new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }
                            }
                    );
                }
            });
        }

        /**
         * 动画开始位置和结束位置
         */
        private Path buildPath(int bubbleSize, int ySize) {
            Path path = new Path();
            // 起点为View最底部靠右的位置
            float start = width - random.nextFloat() * width / 4;
            // Start x lies between three quarters of the width and the full width. Start y is a
            // tenth of the height below the bottom edge (integer division), so the bubble enters
            // from off screen.
            path.moveTo(start, height + height / 10);
            // 3个拐点
            PointF point0 = new PointF(random.nextFloat() * ((width + dp(40)) - dp(20)), height - random.nextFloat() * height / 2);
            // Each control point's x is random in [0, width + dp(40) - dp(20)). Each y rises by a
            // random amount up to half the height from the previous point; with height 1000,
            // point0.y lies in (500, 1000].
            PointF point1 = new PointF(random.nextFloat() * ((width + dp(40)) - dp(20)), point0.y - random.nextFloat() * height / 2);
            PointF point2 = new PointF(random.nextFloat() * ((width + dp(40)) - dp(20)), point1.y - random.nextFloat() * height / 2);
            // The curve ends at point2, which may lie above the top edge. point0 and point1 only
            // bend it.
            path.cubicTo(point0.x, point0.y,
                    point1.x, point1.y,
                    point2.x, point2.y);

            return path;
        }

        private void spawnBubble(ViewGroup container) {
            // Checked per bubble, so the rest of a round adds nothing once running is false.
            if (!running) {
                return;
            }

            ImageView bubble = new ImageView(context);
            container.addView(bubble);

            int index = random.nextInt(imageIds.length);
            int x = bubbleSize;
            // Width is always bubbleSize, and the height follows the chosen image's ratio from
            // scaleForRatio.
            int y = scaleForRatio(index, x);
            bubble.setImageResource(imageIds[index]);
            ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(x, y);
            bubble.setLayoutParams(lp);
            Path path = buildPath(x, y);
            // 设置每个气球的缩放幅度
            float scale = random.nextFloat() * scaleRange;
            Log.i("refresh", "scale=" + scale);
            // Passing the container puts it on a hardware layer again for each bubble.
            Animation animation = new PathFloatAnimation(path, container, bubble, scale);
            animation.setDuration(animDuration);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each bubble removes itself when its 3000 ms flight ends, so finished views
                    // do not pile up in the container.
                    container.removeView(bubble);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            bubble.startAnimation(animation);
        }

        private void pulse(View view) {
            if (!running) {
                return;
            }

            // This local variable shadows the lifetime field and holds fadeOutDelay, so one cycle
            // is 500 ms of pulse plus a 1200 ms pause.
            int lifetime = fadeOutDelay;
            AnimatorSet animatorSet = new AnimatorSet();
            // The keyframes 1, 0.1, 1, 0.6, 1 are spaced evenly over 500 ms, so each segment lasts
            // 125 ms.
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, .1f, 1f, .6f, 1f});
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, .1f, 1f, .6f, 1f});
            animatorSet.play(objectAnimatorX).with(objectAnimatorY);
            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();

            // The listener is added after start, but the end event arrives later, so it still
            // fires. It reschedules pulse, and the loop stops at the running check.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.postDelayed(() -> {
                        pulse(view);
                    }, lifetime);
                }
            });
        }

        /**
         * Builds a looping AnimationDrawable that shows each frame for the given ms; six frames at
         * 150 ms repeat every 900 ms. The drawable replaces the view's background.
         */
        private void animateFrames(View view, int[] frames, int featurecls) {
            AnimationDrawable animation = new AnimationDrawable();
            for (int i : frames) {
                Drawable frame = ContextCompat.getDrawable(context, i);
                animation.addFrame(frame, featurecls);
            }
            animation.setOneShot(false);
            view.setBackgroundDrawable(animation);
            animation.start();
        }

        /**
         * Returns the height for width x by a fixed ratio per imageIds index, in integer
         * arithmetic. For x 90 and index 0 this gives 41130/188 = 218. Indices outside 0 to 3 give
         * a square.
         */
        private int scaleForRatio(int i, int x) {
            switch (i) {
                case 0:
                    return x * 457 / 188;
                case 1:
                    return x * 336 / 130;
                case 2:
                    return x * 324 / 130;
                case 3:
                    return x * 297 / 140;
            }
            return x;
        }

        public int dp(float value) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Resources resources = context.getResources();
            displayMetrics = resources.getDisplayMetrics();
            // Adding 0.5 before truncation rounds to the nearest pixel; 30 at density 2.75 gives
            // 82.5 + 0.5 = 83.
            return (int) (value * displayMetrics.density + 0.5f);
        }
    }

}
