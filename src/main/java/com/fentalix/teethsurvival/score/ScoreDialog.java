/*
 * Shows a five-star rating dialog. Tapping a star fills that star and every star before it. Submit
 * sends a rating of 5 to the store listing and any lower rating to a comment dialog; when the
 * comment dialog is dismissed, this one closes too. The nested classes SparkleEffectAlt and
 * SparkleEffect hold the same fields and run the same sparkle sequence on a measured container:
 * add an overlay, scale an intro view up, start a sprite spawn loop, loop frame and pulse
 * animations, and schedule a timeout task. Task and listener objects from another package are
 * handed the effect, and static accessors expose its fields and private methods to them. The
 * running flag decides whether spawnSprite and pulse do anything.
 */
package com.fentalix.teethsurvival.score;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;
import com.fentalix.teethsurvival.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import unnamed.ScoreAnimationListener;
import unnamed.SparkleEffectFlightEndListener;
import unnamed.ScoreDialogSpawnTask;
import unnamed.SparkleEffectAltPulseListener;
import unnamed.SparkleEffectAltFlightEndListener;
import unnamed.PulseListener;
import unnamed.SparkleTimeoutTask;
import unnamed.SparkleEffectAltSpawnTask;
import unnamed.SparkleEffectAltIntroFadeTask;
import unnamed.SparkleEffectAltIntroEndListener;
import unnamed.SparkleEffectAltTimeoutTask;
import unnamed.IntroViewTask;

public class ScoreDialog extends BaseDialogFragment {
    /**
     * Set by bindViews in onViewCreated, so these fields are null until the view exists.
     */
    public View closeButton;
    public ImageView star1, star2, star3, star4, star5;
    /**
     * Ordered star views; index i stands for rating i + 1, and both setupListeners and setRating
     * depend on that order.
     */
    public List<ImageView> stars = new ArrayList<>();
    public View submitButton;

    /**
     * Stays 0 until a star is tapped, then holds 1 to 5. Submitting with 0 opens the comment
     * dialog, because only a value of 5 or more opens the store.
     */
    public int rating = 0;

    /**
     * Not cancelable, so back presses and outside taps do not close it. In this class it closes
     * through the close button or after the comment dialog is dismissed.
     */
    public static ScoreDialog newInstance(Bundle args) {
        ScoreDialog dialog = new ScoreDialog();
        dialog.setArguments(args);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.dialog_score, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Must run before setupListeners, which sets click listeners on the fields bound here;
        // with the order reversed those fields would still be null.
        bindViews(view);
        setupListeners();
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.img_close);
        star1 = view.findViewById(R.id.img_score_1);
        star2 = view.findViewById(R.id.img_score_2);
        star3 = view.findViewById(R.id.img_score_3);
        star4 = view.findViewById(R.id.img_score_4);
        star5 = view.findViewById(R.id.img_score_5);
        submitButton = view.findViewById(R.id.txt_submit);

        // Cleared first because stars is created with the dialog object, not with its view. A
        // recreated view would otherwise append five more entries, and ratings would map to stale
        // views.
        stars.clear();
        Collections.addAll(stars, star1, star2, star3, star4, star5);
    }

    private void setupListeners() {
        submitButton.setOnClickListener(v -> onSubmit());
        closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
        // Tapping the first star gives rating 1 and the fifth gives rating 5.
        for (int i = 0; i < stars.size(); i++) {
            // A final copy per iteration, so each lambda captures its own value; it shadows the
            // rating field.
            final int rating = i + 1;
            stars.get(i).setOnClickListener(v -> setRating(rating));
        }
    }

    /**
     * Redraws all five stars on every tap. Example: rating 3 gives indices 0, 1, 2 the selected
     * image and indices 3, 4 the normal image. Tapping the same star again keeps the rating, so
     * there is no toggle off.
     */
    private void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < stars.size(); i++) {
            int resId = (i < rating) ? R.mipmap.img_score_s : R.mipmap.img_score_n;
            stars.get(i).setImageResource(resId);
        }
    }

    private void onSubmit() {
        // Ratings 1 to 4 go to the comment dialog.
        if (rating >= 5) {
            openStore();
        } else {
            showCommentDialog();
        }
    }
    private void openStore() {
        // 实现好评逻辑
        try {
            // getLaunchIntentForPackage returns null when the store app is not installed. The next
            // call then throws, and the catch falls back to the web page.
            Intent intent = getContext().getPackageManager()
                    .getLaunchIntentForPackage("com.android.vending");
            // Targets the store's URL handler activity directly, so the market URI below opens
            // there instead of in an app chooser.
            ComponentName comp = new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            intent.setComponent(comp);
            // NEW_TASK is needed because the start happens from a plain Context rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setData(Uri.parse("market://details?id=com.ice.survival.berg"));
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: lets any app that handles the https page URL open the listing. If this
            // also fails, the error is only logged and the dialog stays open.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ice.survival.berg"));
                getContext().startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * CommentDialog gets null arguments. This dialog is not dismissed right away but stays under
     * the comment dialog until that one is dismissed.
     */
    private void showCommentDialog() {
        BaseDialogFragment dialog = CommentDialog.newInstance(null);
        dialog.show(getFragmentManager());
        // The listener is set after show; dismissing the comment dialog in any way also closes
        // this rating dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Runs the sparkle overlay. Call start on a container that has already been measured; the
     * helper tasks then call spawnSprite, pulse and playFrames through the static invoke methods.
     */
    public static class SparkleEffectAlt {
        public final Handler handler;
        public final int startDelay;
        public final int endDelay;
        public final int[] leafIds;
        public final int[] ballIds;
        public final int[] starIds;
        public final int spawnInterval;
        /**
         * Set true by start. spawnSprite and pulse return at once while it is false. setRunning
         * lets outside code change it.
         */
        public boolean running;                   // 生命周期标记
        public final Random random;
        public final Context context;
        public final int[] frameIds;
        /**
         * flutterCount, maxScale, animationDuration, bounceCount, scaleDuration and hideDelay are
         * fixed per class, while the other durations are set in the constructor.
         */
        public final int flutterCount = 4;
        /**
         * Upper bound, exclusive, of the random extra growth a sprite gets during its flight.
         */
        public final int maxScale = 4;
        /**
         * Each sprite's flight lasts 3000 ms.
         */
        public final int animationDuration = 3 * 1000;
        /**
         * Sprite width in pixels, from 30 dp; at density 2.0 that is 60 px.
         */
        public final int itemSize;
        public final int flashDuration;
        public final int fadeDuration;
        public final int bounceCount = 2;
        /**
         * settleDuration divided by the number of ballIds: 500 / 4 = 125 ms.
         */
        public final int spawnGap;
        public final int settleDuration;
        public final int pulseDuration;
        /**
         * Each flash frame shows for 150 ms, so the six-frame loop repeats every 900 ms.
         */
        public final int frameDuration;   // 动画帧切换时间
        public final int popDuration;
        public final int scaleDuration = 1000;
        /**
         * The intro fade task is posted at spawnInterval minus this value. For example,
         * spawnInterval 5000 posts it at 4000 ms, and a spawnInterval below 1000 gives a negative
         * delay, which Handler treats as zero.
         */
        public final int hideDelay = 1000;
        /**
         * Read in start and used by createFlightPath to place each flight path.
         */
        public int viewWidth;                     // 容器尺寸（出生区域）
        public int viewHeight;

        /**
         * spawnInterval is the delay before the timeout task runs and also sets the intro fade
         * time.
         */
        public SparkleEffectAlt(Context ctx, int spawnInterval) {
            this.context = ctx;
            // Bound to the main looper, so posted tasks run on the UI thread where views can be
            // changed.
            handler = new Handler(Looper.getMainLooper());
            startDelay = 2000;
            this.random = new Random();
            endDelay = 2000;

            this.spawnInterval = spawnInterval;
            leafIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                    R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7
            };
            ballIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4
            };
            starIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                    R.drawable.tooth_white, R.drawable.tooth_white_short
            };
            frameIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                    R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6
            };
            // context must be assigned before this call, because dpToPx reads display metrics
            // through it.
            itemSize = dpToPx(30f);
            settleDuration = 500;
            // Java requires settleDuration and ballIds to be assigned before this final field can
            // read them, so this order is fixed.
            spawnGap = settleDuration / ballIds.length;
            frameDuration = 150;
            popDuration = 500;
            fadeDuration = 1200;
            flashDuration = 100 * 3;
            pulseDuration = 400;
        }

        /**
         * Static accessors give code outside this class, such as the task and listener objects
         * created below, its fields and private methods in one call.
         */
        public static Random getRandom(ScoreDialog.SparkleEffectAlt effect) {
            return effect.random;
        }

        public static int getPulseDuration(ScoreDialog.SparkleEffectAlt effect) {
            return effect.pulseDuration;
        }

        public static int getBounceCount(ScoreDialog.SparkleEffectAlt effect) {
            return effect.bounceCount;
        }

        public static Handler getHandler(ScoreDialog.SparkleEffectAlt effect) {
            return effect.handler;
        }

        public static int getHideDelay(ScoreDialog.SparkleEffectAlt effect) {
            return effect.hideDelay;
        }

        public static int getSettleDuration(ScoreDialog.SparkleEffectAlt effect) {
            return effect.settleDuration;
        }

        public static int getSpawnGap(ScoreDialog.SparkleEffectAlt effect) {
            return effect.spawnGap;
        }

        public static boolean isRunning(ScoreDialog.SparkleEffectAlt effect) {
            return effect.running;
        }

        public static int[] getBallIds(ScoreDialog.SparkleEffectAlt effect) {
            return effect.ballIds;
        }

        public static int[] getLeafIds(ScoreDialog.SparkleEffectAlt effect) {
            return effect.leafIds;
        }

        public static int getFlutterCount(ScoreDialog.SparkleEffectAlt effect) {
            return effect.flutterCount;
        }

        /**
         * Returns the value it stored. Setting false stops later spawnSprite and pulse calls, but
         * animations already running are not cancelled here.
         */
        public static boolean setRunning(ScoreDialog.SparkleEffectAlt effect, boolean running) {
            effect.running = running;
            return running;
        }

        /**
         * Calls the private spawnSprite; a spawn task would use this to add one more sprite.
         */
        public static void invokeSpawnSprite(ScoreDialog.SparkleEffectAlt effect, ViewGroup container) {
            effect.spawnSprite(container);
        }

        public static void invokePlayFrames(ScoreDialog.SparkleEffectAlt effect, View target, int[] frames, int duration) {
            effect.playFrames(target, frames, duration);
        }

        public static void invokePulse(ScoreDialog.SparkleEffectAlt effect, View v) {
            effect.pulse(v);
        }

        /* ---------- 外部控制 ---------- */
        public void start(ViewGroup container) {
            // running is set before the size check, so it stays true even when start returns
            // early. A zero width or height means the container has not been laid out, and nothing
            // is added.
            running = true;
            viewWidth = container.getMeasuredWidth();
            viewHeight = container.getMeasuredHeight();
            if (viewWidth == 0 || viewHeight == 0) return;
            // A full-size gray overlay is added to the container; intro views, frame views and
            // sprites are all looked up in or added to it.
            RelativeLayout root = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            root.setBackgroundColor(Color.GRAY);
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            root.setLayoutParams(params);
            container.addView(root);
            startIntro(root);
            // The timeout task receives both the container and the overlay, so it can act on
            // either after spawnInterval.
            handler.postDelayed(new SparkleEffectAltTimeoutTask(this, container, root), spawnInterval);
        }

        private void startIntro(ViewGroup container) {
            // The intro view is scaled and animated below, while the two other views are only
            // passed on to the end listener of that scale animation.
            View ice = container.findViewById(0);
            ImageView cloud1 = container.findViewById(0);
            ImageView cloud2 = container.findViewById(0);
            // 逐步放大
            ice.setScaleX(0.1f);
            ice.setScaleY(0.1f);

            // From 0.1 the view grows to its natural size, 1.0, over scaleDuration (1000 ms).
            ice.animate()
                    .scaleX(1f)
                    .scaleY(1f).setDuration(scaleDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new SparkleEffectAltIntroEndListener(this, cloud1, cloud2));

            // Posted on the intro view itself, so it only runs while that view is attached.
            ice.postDelayed(new SparkleEffectAltIntroFadeTask(this, ice), spawnInterval - hideDelay);
            // The spawn loop is posted and starts on a later frame, while animateViews below
            // starts the frame and pulse animations right away.
            startSpawnLoop(container);
            animateViews(container);
        }

        /**
         * Gives each of the five looked-up views a looping flash background and one pulse. If
         * running is false, pulse returns at once but the frames still loop.
         */
        private void animateViews(ViewGroup container) {
            List<View> views = new ArrayList<>();
            View leaf1 = container.findViewById(0);
            View leaf2 = container.findViewById(0);
            View leaf3 = container.findViewById(0);
            View leaf4 = container.findViewById(0);
            View leaf5 = container.findViewById(0);
            views.add(leaf1);
            views.add(leaf2);
            views.add(leaf3);
            views.add(leaf4);
            views.add(leaf5);
            for (final View view : views) {
                playFrames(view, frameIds, frameDuration);
                pulse(view);
            }
        }

        private void startSpawnLoop(ViewGroup container) {
            // post runs the spawn task on the UI thread after the current message, once the
            // container is attached.
            container.post(new SparkleEffectAltSpawnTask(this, container));
        }

        private void spawnSprite(ViewGroup container) {
            // Lets a stopped effect ignore spawn calls that were already queued.
            if (!running) return;
            ImageView iv = new ImageView(context);
            container.addView(iv);
            // index is 0 to 3 and picks both the image and, through scaleByKind, the height.
            int index = random.nextInt(starIds.length);
            int width = itemSize;
            // Example at 60 px width: index 0 gives 60 * 457 / 188 = 145, and index 3 gives 60 *
            // 297 / 140 = 127, with integer division truncating.
            int height = scaleByKind(index, width);
            iv.setImageResource(starIds[index]);
            // No position rules, so the sprite sits at the overlay's top left and the path
            // translation alone places it.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            iv.setLayoutParams(lp);
            Path flyToPath = createFlightPath(width, height);
            // A value in [0, 4); the sprite grows from 1 to 1 + scaleFactor early in its flight.
            float scaleFactor = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + scaleFactor);
            Animation anim = new ScoreDialog.SparkleEffectAlt.PathFlightAnimation(flyToPath, container, iv, scaleFactor);
            anim.setDuration(animationDuration);
            anim.setInterpolator(new LinearInterpolator());
            // The end listener receives the container and the sprite, so it can act on the
            // finished sprite.
            anim.setAnimationListener(new SparkleEffectAltFlightEndListener(this, container, iv));
            iv.startAnimation(anim);
        }

        /* ---------- 内部帮助 ---------- */
        private void pulse(View v) {
            // Scales the view 1, 0.1, 1, 0.6, 1 over popDuration, 500 ms, with a linear
            // interpolator, so each of the four steps takes 125 ms.
            if (!running) return;
            int duration = fadeDuration;
            AnimatorSet pulseAnim = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
            pulseAnim.play(scaleX).with(scaleY);
            pulseAnim.setDuration(popDuration);
            pulseAnim.setInterpolator(new LinearInterpolator());
            pulseAnim.start();
            // The listener gets fadeDuration, 1200 ms, not the 500 ms the pulse itself takes.
            pulseAnim.addListener(new SparkleEffectAltPulseListener(this, v, duration));
        }

        /**
         * kind is the starIds index, and spawnSprite only passes 0 to 3. Multiplying before
         * dividing keeps integer precision; for example, width 60 and kind 1 gives 20160 / 130 =
         * 155.
         */
        private int scaleByKind(int kind, int width) {
            // 以宽度换算高度
            switch (kind) {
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

        /**
         * Builds one cubic curve that starts below the bottom edge. Example with width 1000 and
         * height 2000: the start x is in (750, 1000] and the start y is 2000 + 200 = 2200.
         */
        private Path createFlightPath(int objW, int objH) {
            Path p = new Path();
            float startX = viewWidth - random.nextFloat() * viewWidth / 4;
            float ystart = viewHeight + viewHeight / 10;
            p.moveTo(startX, ystart);
            // Control x values fall in [0, width + 40 dp - 20 dp); at density 2 and width 1000
            // that is [0, 1040). The first control y is in (1000, 2000].
            PointF cp1 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    viewHeight - random.nextFloat() * viewHeight / 2);
            // Each later point rises by up to half the height from the one before. The end point's
            // y can range from near the bottom to about one height above the top.
            PointF cp2 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    cp1.y - random.nextFloat() * viewHeight / 2);
            PointF cp3 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    cp2.y - random.nextFloat() * viewHeight / 2);
            p.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, cp3.x, cp3.y);
            return p;
        }

        /**
         * Each frame shows for duration ms and the sequence loops until stopped. It is set as the
         * background, so it draws behind any image the view has.
         */
        private void playFrames(View target, int[] frames, int duration) {
            AnimationDrawable drawable = new AnimationDrawable();
            for (int frameId : frames) {
                drawable.addFrame(ContextCompat.getDrawable(context, frameId), duration);
            }
            drawable.setOneShot(false);
            target.setBackgroundDrawable(drawable);
            drawable.start();
        }

        /* ========== 工具 ========== */
        public int dpToPx(float dp) {
            // Adding 0.5 before truncating rounds positive values to the nearest pixel; 30 dp at
            // density 2.625 gives 78.75 + 0.5, so 79.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /* ---------- 自定义飞行动画 ---------- */
        static class PathFlightAnimation extends Animation {
            /**
             * Animation that moves the target along a path by pathLen * time, grows it during the
             * first 20% and fades it during the last 20%. scale is the extra growth on top of 1.
             */
            public final float scale;
            public View target;
            public PathMeasure pm;
            public float pathLen;

            public PathFlightAnimation(Path path, View container,
                                   View target, float scale) {
                // forceClosed is false, so the length covers only the open curve. It is measured
                // once here rather than on every frame.
                pm = new PathMeasure(path, false);
                pathLen = pm.getLength();
                this.target = target;
                // Every new flight sets the container to a hardware layer again.
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scale = scale;
            }

            /**
             * POSITION_MATRIX_FLAG writes only translation, so the sprite follows the curve
             * without turning. The move is applied on top of the sprite's layout position.
             */
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix m = t.getMatrix();
                pm.getMatrix(pathLen * interpolatedTime, m, PathMeasure.POSITION_MATRIX_FLAG);
                //缩放
                if (interpolatedTime <= 0.2) {
                    // For time 0 to 0.2 the scale rises from 1 to 1 + scale; for example, scale 2
                    // at time 0.1 gives 1 + 2 * 0.5 = 2. After 0.2 the scale is no longer set, so
                    // it keeps the last value a frame set.
                    target.setScaleX(1 + (float) (scale * (interpolatedTime / 0.2)));
                    target.setScaleY(1 + (float) (scale * (interpolatedTime / 0.2)));
                }

                //淡出
                if (interpolatedTime > 0.8) {
                    // Alpha falls linearly from 1 at time 0.8 to 0 at time 1.0; for example, time
                    // 0.9 gives 0.5.
                    float alpha = 1.0f - (interpolatedTime - 0.8f) / 0.2f;
                    target.setAlpha(alpha);
                }
            }
        }
    }

    /**
     * Same fields and the same sparkle sequence as SparkleEffectAlt, but the fixed values are
     * assigned in the constructor, and the timeout, intro, spawn, pulse and flight-end steps use
     * their own task and listener classes.
     */
    public static class SparkleEffect {
        public final Handler handler;
        public final int startDelay;
        public final int endDelay;
        public final int[] leafIds;
        public final int[] ballIds;
        public final int[] starIds;
        public final int spawnInterval;
        public final Context context;
        public final int[] frameIds;
        public final int flutterCount ;
        public final int maxScale ;
        public final int animationDuration ;
        public final int itemSize;
        public final int flashDuration;
        public final int fadeDuration;
        public final int bounceCount ;
        public final int spawnGap;
        public final int settleDuration;
        public final int pulseDuration;
        public final int frameDuration;   // 动画帧切换时间
        public final int popDuration;
        public final int scaleDuration = 1000;
        public final int hideDelay = 1000;
        /**
         * Set true by start. spawnSprite and pulse do nothing while it is false.
         */
        public boolean running;                   // 生命周期标记
        public int viewWidth;                     // 容器尺寸（出生区域）
        public int viewHeight;
        public final Random random;

        /**
         * Field order matters: context before dpToPx, and settleDuration and ballIds before
         * spawnGap, which gives 500 / 4 = 125 ms.
         */
        public SparkleEffect(Context ctx, int spawnInterval) {
            this.context = ctx;
            // Main-looper handler, so posted tasks run on the UI thread.
            handler = new Handler(Looper.getMainLooper());
            startDelay = 2000;
            random = new Random();
            endDelay = 2000;
            flutterCount = 4;
            maxScale = 4;
            animationDuration = 3 * 1000;
            bounceCount = 2;
            this.spawnInterval = spawnInterval;
            leafIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                    R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7
            };

            ballIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4
            };

            starIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                    R.drawable.tooth_white, R.drawable.tooth_white_short
            };
            frameIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                    R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6
            };
            itemSize = dpToPx(30f);
            settleDuration = 500;
            spawnGap = settleDuration / ballIds.length;
            frameDuration = 150;
            popDuration = 500;
            fadeDuration = 1200;
            flashDuration = 100 * 3;
            pulseDuration = 400;
        }

        /**
         * Static accessors give outside task and listener objects this effect's fields and private
         * methods.
         */
        public static Handler getHandler(ScoreDialog.SparkleEffect effect) {
            return effect.handler;
        }

        public static int[] getBallIds(ScoreDialog.SparkleEffect effect) {
            return effect.ballIds;
        }

        public static int getSettleDuration(ScoreDialog.SparkleEffect effect) {
            return effect.settleDuration;
        }

        public static int getSpawnGap(ScoreDialog.SparkleEffect effect) {
            return effect.spawnGap;
        }

        public static int getBounceCount(ScoreDialog.SparkleEffect effect) {
            return effect.bounceCount;
        }

        public static int getHideDelay(ScoreDialog.SparkleEffect effect) {
            return effect.hideDelay;
        }

        public static Random getRandom(ScoreDialog.SparkleEffect effect) {
            return effect.random;
        }

        public static boolean isRunning(ScoreDialog.SparkleEffect effect) {
            return effect.running;
        }

        public static int getFlutterCount(ScoreDialog.SparkleEffect effect) {
            return effect.flutterCount;
        }

        public static int[] getLeafIds(ScoreDialog.SparkleEffect effect) {
            return effect.leafIds;
        }

        public static int getPulseDuration(ScoreDialog.SparkleEffect effect) {
            return effect.pulseDuration;
        }

        /**
         * Returns the stored value. false stops later spawns and pulses but does not cancel
         * animations already running.
         */
        public static boolean setRunning(ScoreDialog.SparkleEffect effect, boolean running) {
            effect.running = running;
            return running;
        }

        public static void invokePlayFrames(ScoreDialog.SparkleEffect effect, View target, int[] frames, int duration) {
            effect.playFrames(target, frames, duration);
        }

        public static void invokePulse(ScoreDialog.SparkleEffect effect, View v) {
            effect.pulse(v);
        }

        public static void invokeSpawnSprite(ScoreDialog.SparkleEffect effect, ViewGroup container) {
            effect.spawnSprite(container);
        }

        /* ---------- 外部控制 ---------- */
        public void start(ViewGroup container) {
            // As in SparkleEffectAlt, running is set before the size check, and an unmeasured
            // container makes start add nothing.
            running = true;
            viewWidth = container.getMeasuredWidth();
            viewHeight = container.getMeasuredHeight();

            if (viewWidth == 0 || viewHeight == 0) return;

            RelativeLayout root = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            root.setBackgroundColor(Color.GRAY);
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            root.setLayoutParams(params);
            container.addView(root);
            startIntro(root);
            // SparkleTimeoutTask gets the container and the overlay and runs after spawnInterval.
            handler.postDelayed(new SparkleTimeoutTask(this, container, root), spawnInterval);
        }

        private void startIntro(ViewGroup container) {
            View ice = container.findViewById(0);
            ImageView cloud1 = container.findViewById(0);
            ImageView cloud2 = container.findViewById(0);
            // 逐步放大
            ice.setScaleX(0.1f);
            ice.setScaleY(0.1f);

            ice.animate()
                    .scaleX(1f)
                    .scaleY(1f).setDuration(scaleDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new ScoreAnimationListener(this, cloud1, cloud2));

            // Runs spawnInterval - hideDelay ms after the intro starts; values below zero act as
            // zero.
            ice.postDelayed(new IntroViewTask(this, ice), spawnInterval - hideDelay);
            startSpawnLoop(container);
            animateViews(container);
        }

        /**
         * Starts a looping six-frame, 900 ms flash and one pulse on each of the five views. The
         * pulse is skipped while running is false.
         */
        private void animateViews(ViewGroup container) {
            List<View> views = new ArrayList<>();
            View leaf1 = container.findViewById(0);
            View leaf2 = container.findViewById(0);
            View leaf3 = container.findViewById(0);
            View leaf4 = container.findViewById(0);
            View leaf5 = container.findViewById(0);
            views.add(leaf1);
            views.add(leaf2);
            views.add(leaf3);
            views.add(leaf4);
            views.add(leaf5);
            for (final View view : views) {
                playFrames(view, frameIds, frameDuration);
                pulse(view);
            }
        }

        private void startSpawnLoop(ViewGroup container) {
            // Posted so the first spawn happens on the UI thread after the current message.
            container.post(new ScoreDialogSpawnTask(this, container));
        }

        private void spawnSprite(ViewGroup container) {
            // Spawn tasks still queued after running is cleared do nothing.
            if (!running) return;
            ImageView iv = new ImageView(context);
            container.addView(iv);

            int index = random.nextInt(starIds.length);
            int width = itemSize;
            int height = scaleByKind(index, width);
            iv.setImageResource(starIds[index]);
            // Width 30 dp and a height from scaleByKind, with no position rules, so the flight
            // path alone places the sprite.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            iv.setLayoutParams(lp);
            Path flyToPath = createFlightPath(width, height);
            // Extra growth in [0, 4) applied during the first 20% of the flight.
            float scaleFactor = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + scaleFactor);
            Animation anim = new ScoreDialog.SparkleEffect.PathFlightAnimation(flyToPath, container, iv, scaleFactor);
            anim.setDuration(animationDuration);
            anim.setInterpolator(new LinearInterpolator());
            // SparkleEffectFlightEndListener receives the container and the sprite for when the
            // flight ends.
            anim.setAnimationListener(new SparkleEffectFlightEndListener(this, container, iv));
            iv.startAnimation(anim);
        }

        /* ---------- 内部帮助 ---------- */
        private void pulse(View v) {
            // Keyframes 1, 0.1, 1, 0.6, 1 over 500 ms, so each step takes 125 ms.
            if (!running) return;
            int duration = fadeDuration;

            AnimatorSet pulseAnim = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
            pulseAnim.play(scaleX).with(scaleY);
            pulseAnim.setDuration(popDuration);
            pulseAnim.setInterpolator(new LinearInterpolator());
            pulseAnim.start();
            // PulseListener receives the view and fadeDuration, 1200 ms.
            pulseAnim.addListener(new PulseListener(this, v, duration));

        }

        /**
         * kind comes from starIds, so only 0 to 3 reach it. For example, width 60 and kind 2 gives
         * 19440 / 130 = 149.
         */
        private int scaleByKind(int kind, int width) {
            // 以宽度换算高度
            switch (kind) {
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

        /**
         * Starts at a random x in the right quarter, one tenth of the height below the bottom
         * edge. Each control y rises by up to half the height from the last, so the end can lie
         * above the top.
         */
        private Path createFlightPath(int objW, int objH) {
            Path p = new Path();
            float startX = viewWidth - random.nextFloat() * viewWidth / 4;
            float ystart = viewHeight + viewHeight / 10;
            p.moveTo(startX, ystart);

            PointF cp1 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    viewHeight - random.nextFloat() * viewHeight / 2);
            PointF cp2 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    cp1.y - random.nextFloat() * viewHeight / 2);
            PointF cp3 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    cp2.y - random.nextFloat() * viewHeight / 2);
            p.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y,
                    cp3.x, cp3.y);
            return p;
        }

        /**
         * Looping frame background, each frame shown for duration ms, started as soon as it is
         * set.
         */
        private void playFrames(View target, int[] frames, int duration) {
            AnimationDrawable drawable = new AnimationDrawable();
            for (int frameId : frames) {
                drawable.addFrame(ContextCompat.getDrawable(context, frameId), duration);
            }
            drawable.setOneShot(false);
            target.setBackgroundDrawable(drawable);
            drawable.start();
        }

        /* ========== 工具 ========== */
        public int dpToPx(float dp) {
            // Rounds to the nearest pixel for positive values, for example 20 dp at density 1.5
            // gives 30.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /* ---------- 自定义飞行动画 ---------- */
        static class PathFlightAnimation extends Animation {
            /**
             * Same flight as SparkleEffectAlt.PathFlightAnimation: translation along the path by
             * time, growth to 1 + scale up to time 0.2, and a fade from time 0.8.
             */
            public final float scale;
            public PathMeasure pm;
            public float pathLen;
            public View target;

            public PathFlightAnimation(Path path, View container, View target, float scale) {
                // Measured once with forceClosed false; pathLen * time picks the point for each
                // frame.
                pm = new PathMeasure(path, false);
                pathLen = pm.getLength();
                this.target = target;
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scale = scale;
            }

            /**
             * Only the matrix's translation is set. Scale and alpha go straight to the target
             * view.
             */
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix m = t.getMatrix();
                pm.getMatrix(pathLen * interpolatedTime, m, PathMeasure.POSITION_MATRIX_FLAG);
                //缩放
                if (interpolatedTime <= 0.2) {
                    // Example: scale 3 at time 0.2 gives 1 + 3 = 4. Later frames leave the scale
                    // unchanged.
                    target.setScaleX(1 + (float) (scale * (interpolatedTime / 0.2)));
                    target.setScaleY(1 + (float) (scale * (interpolatedTime / 0.2)));
                }

                //淡出
                if (interpolatedTime > 0.8) {
                    // Example: time 0.95 gives 1 - 0.15 / 0.2 = 0.25, and time 1.0 gives 0.
                    float alpha = 1.0f - (interpolatedTime - 0.8f) / 0.2f;
                    target.setAlpha(alpha);
                }
            }
        }
    }
}
