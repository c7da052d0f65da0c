/*
 * GameActivity runs the level loop around a SurvivalView, which reports each finished round
 * through a status listener. A win raises the level, saves it to PrefStore and restarts the view,
 * while a loss opens a result dialog whose callback can return play to level 1 through resetGame.
 * The nested TeethSpawner builds a temporary overlay on a measured parent: an intro scale
 * animation, teeth images sent along random cubic paths, and a row of flashing, bouncing icons.
 * Its running flag and measured width and height are shared by those steps, and its static
 * accessors hand the same state to the helper runnables and listeners it creates.
 */
package com.fentalix.teethsurvival;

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
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.base.BaseActivity;
import com.fentalix.teethsurvival.view.SurvivalView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.HideViewRunnable;
import unnamed.AdManager;
import unnamed.ViewRevealListener;
import unnamed.PrefStore;
import unnamed.TeethAnimations;
import unnamed.TeethSpawnerRemoveLayoutRunnable;
import unnamed.ResultDialogListener;
import unnamed.RepeatingSpawner;
import unnamed.BounceEndListener;
import unnamed.TeethAnimListener;

public class GameActivity extends BaseActivity {

    /**
     * Play starts at 1; resetLevel drops it to 0 so that advanceLevel brings it back to 1 through
     * the same save-and-refresh path.
     */
    public int level = 1;
    public SurvivalView survivalView;
    public TextView levelText;
    public RelativeLayout bannerLayout;

    /**
     * survivalView is null until findViews runs, so this must come after it.
     */
    private void bindListeners() {
        survivalView.setOnGameStatusListener(this::handleGameStatus);
    }

    /**
     * The level is saved before the view refreshes, so PrefStore always holds the level now shown,
     * including 1 after a reset.
     */
    private void advanceLevel() {
        level ++;
        PrefStore.saveMaxLevel(level);
        refreshLevelView();
    }

    private void showResultDialog() {
        Bundle levelBundle = new Bundle();
        // The dialog receives the level the player lost on, because a loss never changes level.
        levelBundle.putInt(BUNDLE_KEY_LEVEL, level);
        ResultDialog.newInstance(levelBundle)
                .setCallback(new ResultDialogListener(this))
                .show(getSupportFragmentManager());
    }

    /**
     * For example, level 7 becomes 0 and then 1, and PrefStore is overwritten with 1.
     */
    private void resetLevel() {
        level = 0;
        advanceLevel();
    }

    // 供结果弹窗回调重新开始
    public static void resetGame(GameActivity activity) {
        activity.resetLevel();
    }

    /**
     * Runs on create and after every level change. The view is resumed and reset, the label is
     * rebuilt with the new number, and an ad is loaded into the banner layout.
     */
    private void refreshLevelView() {
        survivalView.resume();
        survivalView.resetAndSlide();
        String string = TeethAnimations.getFormattedString(R.string.level, level);
        levelText.setText(string);
        AdManager.getInstance().loadSplash(bannerLayout, null);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, so the caller receives code 20001 when the back press
        // finishes the activity.
        setResult(20001);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // Order matters: views must be found before listeners bind, and both must happen before
        // the first refresh.
        findViews();
        bindListeners();
        refreshLevelView();
    }


    @Override
    public void onDestroy() {
        // The view is released before the activity's own teardown runs.
        survivalView.release();
        super.onDestroy();
    }

    private void findViews() {
        survivalView = findViewById(R.id.survival_view);
        levelText = findViewById(R.id.txt_level);
        bannerLayout = findViewById(R.id.rel_banner);
    }



    /**
     * True moves to the next level at once. False leaves level unchanged and shows the dialog.
     */
    private void handleGameStatus(final boolean isWin) {
        if (isWin) {
            advanceLevel();
        } else {
            showResultDialog();
        }
    }


    /**
     * 动画生成器
     */
    public static class TeethSpawner {

        public final Context context;
        public final int startDelay;
        /**
         * The handler is bound to the main looper, so runnables posted through it touch views on
         * the UI thread.
         */
        public final Handler handler;
        public final Random random;

        /**
         * Set only by start and read by createPath; both stay 0 until start has run on a measured
         * parent.
         */
        public int width, height;
        /**
         * Set true by start or setRunning. spawnTeeth and bounceView return early while it is
         * false.
         */
        public boolean running;

        // 各类配置
        public final int spawnDelay = 2000;
        public final int refreshDelay = 2000;

        public final int[] teethImages = {R.drawable.icon_1,
                R.drawable.icon_2,
                R.drawable.icon_3,
                R.drawable.icon_4,
                R.drawable.icon_5,
                R.drawable.icon_6,
                R.drawable.icon_7};

        /**
         * Its length of 4 divides pulseDuration, so pulseStep is 500 / 4 = 125 ms.
         */
        public final int[] bounceFrameIds = {
                R.drawable.fire1,
                R.drawable.fire2,
                R.drawable.fire3,
                R.drawable.fire4
        };

        /**
         * One entry is picked at random for each spawned tooth, and each has its own aspect ratio
         * in scaleHeight.
         */
        public final int[] spriteIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};

        public final int[] flashFrameIds = new int[]{R.drawable.flash_1,
                R.drawable.flash_2,
                R.drawable.flash_3,
                R.drawable.flash_4,
                R.drawable.flash_5,
                R.drawable.flash_6};

        // 各种配置
        public final int repeatCount = 2;
        public final int frameCount = 4;
        /**
         * scaleFactor is nextFloat() * 4, which lies in [0, 4), so a tooth peaks at a scale
         * between 1 and just under 5.
         */
        public final int maxScale = 4;
        public final int floatDuration = 3000;     // 飘浮动画时长
        public final int iconSizePx;                // 图标尺寸
        public final int pulseDuration = 500;
        public final int pulseStep;
        public final int frameDuration = 150;      // 帧动画帧间隔
        public final int flashDuration = 500;
        public final int hideDelay = 1200;
        public final int shortDelay = 300;
        public final int bounceDuration = 400;
        public final int scaleDuration = 1000;     // 出现动画时长
        /**
         * The centre intro view is hidden startDelay - delayOffset ms after showIntro; with a
         * startDelay of 5000 that is 4000 ms, one second before the overlay runnable fires.
         */
        public final int delayOffset = 1000;


        public TeethSpawner(Context context, int startDelay) {
            this.context = context;
            this.startDelay = startDelay;
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();

            // Uses density rounding, so at density 2.0 each tooth is 60 px wide.
            this.iconSizePx = dpToPx(30);
            this.pulseStep = pulseDuration / bounceFrameIds.length;
        }

        // 供外部回调访问的方法
        public static int getFrameCount(TeethSpawner spawner) {
            return spawner.frameCount;
        }

        public static int getBounceDuration(TeethSpawner spawner) {
            return spawner.bounceDuration;
        }

        public static int getRepeatCount(TeethSpawner spawner) {
            return spawner.repeatCount;
        }

        public static Handler getHandler(TeethSpawner spawner) {
            return spawner.handler;
        }

        public static int getPulseStep(TeethSpawner spawner) {
            return spawner.pulseStep;
        }

        public static int[] getTeethImages(TeethSpawner spawner) {
            return spawner.teethImages;
        }

        public static int[] getBounceFrameIds(TeethSpawner spawner) {
            return spawner.bounceFrameIds;
        }

        public static boolean isRunning(TeethSpawner spawner) {
            return spawner.running;
        }

        public static int getPulseDuration(TeethSpawner spawner) {
            return spawner.pulseDuration;
        }

        public static Random getRandom(TeethSpawner spawner) {
            return spawner.random;
        }

        public static int getDelayOffset(TeethSpawner spawner) {
            return spawner.delayOffset;
        }

        /**
         * Returns the value it stored so a caller can use it inside an expression.
         */
        public static boolean setRunning(TeethSpawner spawner, boolean running) {
            spawner.running = running;
            return running;
        }

        public static void triggerSpawn(TeethSpawner spawner, ViewGroup spawnLayout) {
            spawner.spawnTeeth(spawnLayout);
        }

        public static void playFrameAnimation(TeethSpawner spawner, View view, int[] frameIds, int frameDuration) {
            spawner.animateFrames(view, frameIds, frameDuration);
        }

        public static void triggerBounce(TeethSpawner spawner, View target) {
            spawner.bounceView(target);
        }

        public void start(ViewGroup viewGroup) {
            running = true;
            width = viewGroup.getMeasuredWidth();
            height = viewGroup.getMeasuredHeight();

            // If the parent has not been measured yet, nothing is added but running stays true;
            // start must be called again after layout.
            if (width == 0 || height == 0) return;

            // 填充 RelativeLayout 并添加到父布局
            @SuppressLint("InflateParams") RelativeLayout spawnLayout = (RelativeLayout) RelativeLayout.
                    inflate(context, R.layout.layout_teeth_spawner, null);
            spawnLayout.setBackgroundColor(Color.GRAY);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            spawnLayout.setLayoutParams(p);
            viewGroup.addView(spawnLayout);

            // 开启全屏动画
            showIntro(spawnLayout);

            // 定时移除动画层
            handler.postDelayed(new TeethSpawnerRemoveLayoutRunnable(this, viewGroup, spawnLayout), startDelay);
        }

        private void showIntro(ViewGroup spawnLayout) {
            ImageView iLeft = spawnLayout.findViewById(R.id.iv_bomb_1);
            ImageView iRight = spawnLayout.findViewById(R.id.iv_bomb_2);
            View iCenter = spawnLayout.findViewById(R.id.iv_bomb_3);

            iCenter.setScaleX(0.1f);
            iCenter.setScaleY(0.1f);
            // The centre view grows from 0.1 to its natural size over 1000 ms.
            iCenter.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(scaleDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new ViewRevealListener(this, iLeft, iRight));

            // A startDelay under 1000 makes the delay negative, and the handler then runs the
            // runnable as soon as it can.
            iCenter.postDelayed(new HideViewRunnable(this, iCenter), startDelay - delayOffset);

            // 持续掉落动画
            postStart(spawnLayout);

            // 底部状态
            animateRow(spawnLayout);
        }

        private void postStart(final ViewGroup spawnLayout) {
            // post defers the first run until after the current message, once spawnLayout has been
            // attached to its parent.
            spawnLayout.post(new RepeatingSpawner(this, spawnLayout));
        }

        private void spawnTeeth(ViewGroup spawnLayout) {
            if (!running) return;
            // 牙齿掉落动画
            final ImageView teethImage = new ImageView(context);
            // The view is added with default params, which setLayoutParams replaces a few lines
            // below.
            spawnLayout.addView(teethImage);

            //尺寸
            int picIndex = random.nextInt(spriteIds.length);
            int selectIconSrc = spriteIds[picIndex];
            int imageSizePx = iconSizePx;
            // For example, tooth_black at 60 px wide gives 60 * 457 / 188 = 145 px tall.
            int imageHeight = scaleHeight(selectIconSrc, imageSizePx);

            // 获取到当前的牙齿图片
            teethImage.setImageResource(spriteIds[picIndex]);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSizePx, imageHeight);
            teethImage.setLayoutParams(layoutParams);
            // 掉落动画
            Path path = createPath(imageSizePx, imageHeight);
            float scaleFactor = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + scaleFactor);
            PathAnimation animation = new PathAnimation(path, spawnLayout, teethImage, scaleFactor);
            animation.setDuration(floatDuration);
            animation.setInterpolator(new LinearInterpolator());
            // The listener receives both the layout and this image.
            animation.setAnimationListener(new TeethAnimListener(this, spawnLayout, teethImage));
            teethImage.startAnimation(animation);
        }


        // 按原图宽高比计算图片高度
        private int scaleHeight(int picId, int imageSizePx) {
            int imageHeight;
            int w, h;
            switch (picId) {
                case R.drawable.tooth_black:
                    w = 188;
                    h = 457;
                    imageHeight = imageSizePx * h / w;
                    break;
                case R.drawable.tooth_brown:
                    w = 130;
                    h = 336;
                    imageHeight = imageSizePx * h / w;
                    break;
                case R.drawable.tooth_white:
                    w = 130;
                    h = 324;
                    imageHeight = imageSizePx * h / w;
                    break;
                case R.drawable.tooth_white_short:
                    w = 140;
                    h = 297;
                    imageHeight = imageSizePx * h / w;
                    break;
                default:
                    imageHeight = imageSizePx;
                    break;
            }
            return imageHeight;
        }

        /**
         * Collects the five row icons from the overlay and starts a looping frame animation and a
         * bounce on each.
         */
        private void animateRow(ViewGroup parent) {
            List<View> restoreTargets = new ArrayList<>();
            restoreTargets.add(parent.findViewById(R.id.iv_1));
            restoreTargets.add(parent.findViewById(R.id.iv_2));
            restoreTargets.add(parent.findViewById(R.id.iv_3));
            restoreTargets.add(parent.findViewById(R.id.iv_4));
            restoreTargets.add(parent.findViewById(R.id.iv_5));

            for (View iv : restoreTargets) {
                // 帧动画 闪烁状态
                animateFrames(iv, flashFrameIds, frameDuration);

                // This only bounces because start sets running to true before showIntro calls
                // here.
                bounceView(iv);
            }
        }

        /**
         * A new AnimationDrawable is built on each call, giving every frame the same duration; six
         * flash frames at 150 ms make a 900 ms loop.
         */
        private void animateFrames(View iv, int[] frameIds, int frameDuration) {
            AnimationDrawable drawable = new AnimationDrawable();  //逐帧动画
            for (int id : frameIds) {
                //取出保存的图片资源
                Drawable frame = ContextCompat.getDrawable(context, id);
                //添加每一帧并设置帧时间
                drawable.addFrame(frame, frameDuration);
            }
            //设置非一次性播放
            drawable.setOneShot(false);
            //将该动画设置为view的背景
            iv.setBackgroundDrawable(drawable);
            drawable.start();
        }

        /**
         * The five scale keyframes, 1, 0.1, 1, 0.6 and 1, are spread evenly over flashDuration, so
         * each step takes 125 ms.
         */
        private void bounceView(View target) {
            if (!running) return;
            //弹动动画
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleBeginX = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
            ObjectAnimator scaleBeginY = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
            animatorSet.play(scaleBeginX).with(scaleBeginY);
            animatorSet.setDuration(flashDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();

            // Adding the listener after start still catches the end, because the animator ends
            // later on the same thread.
            animatorSet.addListener(new BounceEndListener(this, target, hideDelay));

        }


        /**
         * The start x lies in the right quarter, (3/4·width, width], and the start y is height +
         * height/10 in integer division. Each later point rises by up to height/2, and every x is
         * nextFloat() * (width + 20dp). With a height of 1000 the path starts at y 1100 and can
         * end as high as y -500.
         */
        private Path createPath(int imageSizePx, int imageHeight) {
            Path path = new Path();
            float startX = width - (random.nextFloat() * width / 4);
            int startY = height;
            path.moveTo(startX, startY + startY / 10);
            PointF cp1 = new PointF((random.nextFloat() * (width + dpToPx(40) - dpToPx(20))), height - (random.nextFloat() * height / 2));
            PointF cp2 = new PointF((random.nextFloat() * (width + dpToPx(40) - dpToPx(20))), cp1.y - (random.nextFloat() * height / 2));
            PointF lp = new PointF((random.nextFloat() * (width + dpToPx(40) - dpToPx(20))), cp2.y - (random.nextFloat() * height / 2));
            path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, lp.x, lp.y);
            return path;
        }

        /**
         * Moves its target along a path with a matrix translation while setting scale and alpha on
         * the view itself.
         */
        static class PathAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;
            public final float scaleFactor;

            public PathAnimation(Path path, View container, View target, float scaleFactor) {
                // forceClosed is false, so the length covers only the open curve.
                this.pathMeasure = new PathMeasure(path, false);
                this.pathLength = pathMeasure.getLength();
                this.target = target;
                // Applied to the shared container each time a tooth is spawned.
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scaleFactor = scaleFactor;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                Matrix matrix = transformation.getMatrix();
                // POSITION_MATRIX_FLAG fills in translation only, so the view moves without
                // rotating; the distance is the fraction t of the full length.
                pathMeasure.getMatrix(interpolatedTime * pathLength, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // 前 20% 放大
                if (interpolatedTime <= 0.2) {
                    // Scale ramps linearly from 1 to 1 + scaleFactor, so with factor 2 at t = 0.1
                    // it is 2.0. After t = 0.2 it keeps the last value set, which may be just
                    // under the peak if no frame lands exactly on 0.2.
                    float scale = 1 + (float) (scaleFactor * (interpolatedTime / 0.2));
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                }

                // 后 20% 淡出
                if (interpolatedTime > 0.8) {
                    // Alpha falls linearly from 1 at t = 0.8 to 0 at t = 1; at t = 0.9 it is 0.5.
                    // Because the setters act on the view, the values remain after the animation
                    // ends.
                    target.setAlpha(1 - (interpolatedTime - 0.8f) / 0.2f);
                }
            }
        }

        public int dpToPx(float dp) {
            // Adding 0.5 before the int cast rounds to the nearest pixel; 30 dp at density 2.75
            // gives 82.5 + 0.5, which is 83.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
