/*
 * Keeps one shared ad manager that asks AdLoadManager to load interstitial, banner and splash ads
 * by id, and shows a stored interstitial when one is ready. The interstitial load listener built
 * in the constructor is given this manager, and the static accessors let load callbacks read and
 * set its ad and callback; show2 checks that ad through isAdReady and clears it after showing.
 * BubbleEffect and FlyAwayEffect run the same banner animation: start inflates a layout into a
 * measured container, scales and pulses its parts, and sends images along random curves. Each also
 * posts a stop task after totalDuration, and its helper listeners and runnables read its state
 * through static accessors. FloatingViews only exposes a main-looper handler.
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
import com.fentalix.teethsurvival.base.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 广告管理器
 * <p>
 * 功能:
 * - 统一管理插屏、Banner 与开屏广告的加载与展示
 */
public class AdManager {
    /**
     * Simple class name, exposed to the callback classes through getTag.
     */
    public final String tag = AdManager.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    public static volatile AdManager instance;
    /**
     * Holds the loaded ad object. isAdReady counts it only when it is an InterstitialAd, and show2
     * sets it back to null once it has been shown.
     */
    public Object ad;
    /**
     * Callback of the latest show2 call. It is cleared after onAdClosed on the not-ready and
     * failed-show paths, or by clearCallback.
     */
    public AdCallback callback;
    /**
     * Built once in the constructor and reused for every interstitial load request that show2
     * makes.
     */
    public AdSdk.AdLoader listener;

    // 广告 Id
    public String adIdSplash = "730001";
    /**
     * Each load call passes one of these ids to AdLoadManager and to the callback methods.
     */
    public String adIdInterstitial = "710001";
    public String adIdBanner = "720001";

    // 是否启用广告
    public boolean enabled = true;

    /**
     * 单例模式
     */
    public static AdManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * init runs before initListener, and both run before any caller can reach show2, so listener
     * is never null there.
     */
    public AdManager() {
        init();
        initListener();
    }

    private void init() {
    }

    /**
     * With false, isAdReady returns false even when an ad is stored, so show2 never shows and
     * reports a close at once.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void initListener() {
        // The listener keeps this manager so it can reach the ad and callback through the static
        // accessors.
        listener = new InterstitialLoadListener(this);
    }

    // 供加载回调类访问的静态方法

    public static String getTag(AdManager manager) {
        // The static accessors below take the manager as an argument instead of being instance
        // methods.
        return manager.tag;
    }

    public static AdCallback getCallback(AdManager manager) {
        return manager.callback;
    }

    /**
     * Returns the value passed in, so a caller can store and use it in one expression.
     */
    public static Object setAd(AdManager manager, Object ad) {
        manager.ad = ad;
        return ad;
    }

    public static AdCallback setCallback(AdManager manager, AdCallback callback) {
        manager.callback = callback;
        return callback;
    }

    /**
     * 广告回调接口
     *
     * @param <T> 广告对象类型
     */
    public interface AdCallback<T> {
        /**
         * 广告展示成功
         *
         * @param adId 广告ID
         */
        void onAdShown(String adId);

        /**
         * 广告加载成功
         *
         * @param adId 广告ID
         * @param ad   广告对象
         */
        void onAdLoaded(String adId, T ad);

        /**
         * 广告加载失败
         *
         * @param adId  广告ID
         * @param error 错误信息
         */
        void onAdFailed(String adId, String error);

        /**
         * 广告播放完成（已关闭）
         *
         * @param adId   广告ID
         * @param hasReward 是否播放完成
         */
        void onAdClosed(String adId, boolean hasReward);
    }

    /**
     * 空实现，方便调用
     */
    public abstract static class AdCallbackAdapter<T> implements AdCallback<T> {
        /**
         * All four methods are empty, so a subclass overrides only the events it needs.
         */
        @Override
        public void onAdShown(String adId) {
        }

        @Override
        public void onAdLoaded(String adId, T ad) {

        }

        @Override
        public void onAdFailed(String adId, String error) {

        }

        @Override
        public void onAdClosed(String adId, boolean hasReward) {

        }
    }

    /**
     * 显示插屏广告
     *
     * @param callback 回调
     * @param intiad   为 true 时只加载，不展示已就绪的广告
     */
    public void show2(final AdCallback callback, boolean... intiad) {
        // Stored before the load starts so getCallback returns it to the load listener.
        this.callback = callback;
        // Every call starts a new interstitial load, even when an ad is already ready; that result
        // arrives later through listener.
        AdLoadManager.getInstance().load(MyApp.getInstance(), adIdInterstitial, listener);

        // A missing, null or empty varargs array means false, and only the first element counts;
        // show2(cb, true) loads without showing.
        final boolean visit = intiad != null && intiad.length > 0 && intiad[0];

        boolean ready = isAdReady();
        // When no ad is ready, the caller is told at once that the ad closed with hasReward true,
        // and the stored callback is then dropped.
        if (!ready) {
            if (callback != null) {
                callback.onAdClosed(adIdInterstitial, true);
                this.callback = null;
            }
        } else if (!visit) {
            try {
                ((InterstitialAd) ad).show(null);
                // Cleared so the same ad object is never shown twice; the next show needs a new
                // load to fill ad again.
                ad = null;
            } catch (Exception e) {
                // If show throws, ad keeps its value and the caller gets the same close report as
                // in the not-ready case.
                e.printStackTrace();
                if (callback != null) {
                    callback.onAdClosed(adIdInterstitial, true);
                    this.callback = null;
                }
            }
        }
    }

    /**
     * 判断广告是否已准备好
     *
     * @return true 表示广告可用，可直接 show()
     */
    public boolean isAdReady() {
        // instanceof is already false for null, so the null test does not change the result.
        boolean rs = ad != null && ad instanceof InterstitialAd;
        return rs && enabled;
    }

    /**
     * 加载Banner广告
     *
     * @param viewGroup 用于显示广告的容器
     */
    public void loadBanner(final ViewGroup viewGroup, final AdCallback<Object> callback) {
        // Each call builds a new BannerLoadCallback holding this manager, the container and the
        // callback; this.callback is not set here.
        AdLoadManager.getInstance().load(MyApp.getInstance(), adIdBanner, new BannerLoadCallback(this, viewGroup, callback));
    }

    /**
     * 加载开屏广告
     *
     * @param viewGroup 用于显示广告的容器
     */
    public void loadSplash(final ViewGroup viewGroup, final AdCallback<Object> callback) {
        // Same pattern as loadBanner, with the splash id and a new SplashLoadCallback for each
        // call.
        AdLoadManager.getInstance().load(MyApp.getInstance(), adIdSplash, new SplashLoadCallback(this, viewGroup, callback));
    }

    /**
     * Runs a timed banner animation inside a container; all durations below are in milliseconds.
     */
    public static class BubbleEffect {
        public int width;
        public int height;
        public final Context context;
        /**
         * Bound to the main looper, so the stop task posted in start runs on the UI thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Random random = new Random();
        /**
         * Delay before the stop task; the center view's pulse is posted delay ms earlier.
         */
        public final int totalDuration;
        public final int showDuration = 2000;
        public final int hideDuration = 2000;
        public final int[] flowerIds = {R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] frameIds = {R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] shapeIds = {R.drawable.aaa_s_001, R.drawable.aaa_s_002,
                R.drawable.aaa_s_003, R.drawable.aaa_s_004};
        public final int[] bgFrames = {R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};

        /**
         * Set true by start. spawn and pulse return at once while it is false, and setRunning is
         * the only other setter.
         */
        public boolean running;

        public final int repeatCount = 2;
        public final int maxScale = 4;
        /**
         * randomScale in spawn is nextFloat() * 4, so it lies in [0, 4).
         */
        public final int scaleRange = 4;
        public final int flyDuration = 3000;
        /**
         * Width in pixels of each flying image, 30 dp converted in the constructor.
         */
        public final int itemWidth;
        public final int frameInterval = 500;
        public final int frameDuration;
        public final int frameTime = 150;
        public final int pulseDuration = 500;
        public final int hideDelay = 1200;
        public final int fadeDuration = 300;
        public final int alphaDuration = 400;
        public final int scaleDuration = 1000;
        public final int delay = 1000;

        /**
         * itemWidth needs the context's display density, so it is computed here: at density 3.0,
         * dpToPx(30) gives (int)(90.5) = 90.
         */
        public BubbleEffect(Context context, int totalDuration) {
            this.context = context;
            this.totalDuration = totalDuration;
            this.itemWidth = dpToPx(30);
            // Integer division: with 4 frame ids each frame gets 500 / 4 = 125 ms.
            this.frameDuration = frameInterval / frameIds.length;
        }

        // 供动画回调类访问的静态方法

        public static Handler getHandler(BubbleEffect effect) {
            return effect.handler;
        }

        public static int[] getFrameIds(BubbleEffect effect) {
            return effect.frameIds;
        }

        public static int getFrameInterval(BubbleEffect effect) {
            return effect.frameInterval;
        }

        public static int getFrameDuration(BubbleEffect effect) {
            return effect.frameDuration;
        }

        public static int getRepeatCount(BubbleEffect effect) {
            return effect.repeatCount;
        }

        public static int getDelay(BubbleEffect effect) {
            return effect.delay;
        }

        public static Random getRandom(BubbleEffect effect) {
            return effect.random;
        }

        public static boolean isRunning(BubbleEffect effect) {
            return effect.running;
        }

        public static int getMaxScale(BubbleEffect effect) {
            return effect.maxScale;
        }

        public static int[] getFlowerIds(BubbleEffect effect) {
            return effect.flowerIds;
        }

        public static int getAlphaDuration(BubbleEffect effect) {
            return effect.alphaDuration;
        }

        public static boolean setRunning(BubbleEffect effect, boolean running) {
            effect.running = running;
            return running;
        }

        public static void playFrames(BubbleEffect effect, View target, int[] frameResIds, int frameDuration) {
            effect.playFrames(target, frameResIds, frameDuration);
        }

        public static void pulse(BubbleEffect effect, View view) {
            effect.pulse(view);
        }

        public static void spawn(BubbleEffect effect, ViewGroup outer) {
            effect.spawn(outer);
        }

        /**
         * running is set before the size check, so a zero-size container returns with running true
         * and nothing added. Call this only after the container has been measured.
         */
        public void start(ViewGroup outer) {
            running = true;
            width = outer.getMeasuredWidth();
            height = outer.getMeasuredHeight();

            if (width == 0 || height == 0) return;

            // Inflated with a null parent, so the root's XML layout params are not applied;
            // MATCH_PARENT params are set explicitly below.
            @SuppressWarnings("ResourceType")
            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, R.layout.ad_bubble_banner_layout, null);
            layout.setBackgroundColor(Color.GRAY);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            layout.setLayoutParams(params);
            outer.addView(layout);

            // Animations start after the layout is attached, so its child views can be found by
            // id.
            startAnimations(layout);

            // The stop task gets both the container and the inflated layout.
            handler.postDelayed(new BubbleStopRunnable(this, outer, layout), totalDuration);
        }

        /**
         * Scales the center view up, posts its pulse for totalDuration - delay (4000 ms when
         * totalDuration is 5000, one second before the stop task), then posts the first spawn and
         * starts the frame loops.
         */
        private void startAnimations(final ViewGroup outer) {
            final View center = outer.findViewById(R.id.aa_bgjpg);
            final ImageView light1 = outer.findViewById(R.id.aa_light1);
            final ImageView light2 = outer.findViewById(R.id.aa_light2);

            // Grows from 0.1 to its natural size 1.0 over scaleDuration (1000 ms).
            center.setScaleX(0.1f);
            // This start scale must be set before animate(), or the grow would start from the
            // view's current scale.
            center.setScaleY(0.1f);

            // The scale listener is handed both light views, so they are only reached through it
            // when the grow animation reports its events.
            center.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(scaleDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new BubbleScaleListener(this, light1, light2));

            // 延迟触发脉冲
            center.postDelayed(new BubblePulseRunnable(this, center), totalDuration - delay);

            // Posted rather than called, so spawn runs from the container's message queue after
            // the current pass.
            postSpawn(outer);
            animateViews(outer);
        }

        /**
         * Each of the five views gets a looping six-frame background at 150 ms per frame (a 900 ms
         * cycle) and one pulse.
         */
        private void animateViews(ViewGroup outer) {
            List<View> viewsToShake = new ArrayList<>();
            viewsToShake.add(outer.findViewById(R.id.aa_light1));
            viewsToShake.add(outer.findViewById(R.id.aa_light2));
            viewsToShake.add(outer.findViewById(R.id.aa_0));
            viewsToShake.add(outer.findViewById(R.id.aa_2));
            viewsToShake.add(outer.findViewById(R.id.aa_3));

            for (View view : viewsToShake) {
                playFrames(view, bgFrames, frameTime);  // 播放背景帧动画
                pulse(view);
            }
        }

        private void postSpawn(final ViewGroup outer) {
            outer.post(new BubbleSpawnRunnable(this, outer));
        }

        /**
         * One call adds exactly one image; any later spawn comes from the runnable or fly listener
         * it is handed to.
         */
        private void spawn(final ViewGroup outer) {
            if (!running) return;

            final ImageView imageView = new ImageView(context);
            // Added before its layout params are set; setLayoutParams below replaces the default
            // params.
            outer.addView(imageView);

            // The index is drawn once so the image and its computed height use the same drawable.
            int shapeIndex = random.nextInt(shapeIds.length);
            int spawnWidth = itemWidth;
            // At density 2.0, itemWidth is 60, and for aaa_s_002 the height is 60 * 336 / 130 =
            // 155 after integer division.
            int spawnHeight = scaleHeight(shapeIds[shapeIndex], spawnWidth);

            imageView.setImageResource(shapeIds[shapeIndex]);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(spawnWidth, spawnHeight));

            Path path = createPath(spawnWidth, spawnHeight);
            // PathAnimation grows the image from scale 1 to 1 + randomScale, so the final scale
            // lies in [1, 5).
            float randomScale = random.nextFloat() * scaleRange;
            Log.i("refresh", "scale=" + randomScale);
            Animation fly = new PathAnimation(path, outer, imageView, randomScale);
            fly.setDuration(flyDuration);
            fly.setInterpolator(new LinearInterpolator());

            // The fly listener gets the container and the image so it can act on both.
            fly.setAnimationListener(new BubbleFlyListener(this, outer, imageView));

            imageView.startAnimation(fly);
        }

        /**
         * Builds one cubic curve from below the bottom edge upward. With width 1000 and height
         * 400, the start is x in (750, 1000] at y = 440.
         */
        private Path createPath(int w, int h) {
            Path path = new Path();
            float startX = width - (random.nextFloat() * width / 4);
            // height / 10 uses integer division, so the start lies one tenth of the height below
            // the bottom edge, out of view.
            path.moveTo(startX, height + height / 10);

            // Each control point's x is random across the width plus dpToPx(40) - dpToPx(20) px;
            // at density 2.0 that is 40 px. Each y rises by up to half the height from the point
            // before, so the end can reach about half the height above the top.
            PointF c1 = new PointF((random.nextFloat() * (width + dpToPx(40) - dpToPx(20))), height - (random.nextFloat() * height / 2));
            PointF c2 = new PointF((random.nextFloat() * (width + dpToPx(40) - dpToPx(20))), c1.y - (random.nextFloat() * height / 2));
            PointF c3 = new PointF((random.nextFloat() * (width + dpToPx(40) - dpToPx(20))), c2.y - (random.nextFloat() * height / 2));

            // The curve runs toward c3, which is also the end point; with height 400, c3.y can be
            // as low as -200.
            path.cubicTo(c1.x, c1.y, c2.x, c2.y, c3.x, c3.y);
            return path;
        }

        /**
         * Squeezes the view to 0.1, back to 1.0, to 0.6 and back to 1.0. ObjectAnimator spaces
         * these keyframes evenly, so each of the four legs takes 500 / 4 = 125 ms.
         */
        private void pulse(final View view) {
            if (!running) return;

            // hideDelay is passed to the pulse listener so it can act 1200 ms after the pulse.
            final int finalDelay = hideDelay;

            AnimatorSet monster = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.1F, 1.0F, 0.6F, 1.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.1F, 1.0F, 0.6F, 1.0F);

            // X and Y play together, so the view keeps its proportions during the pulse.
            monster.play(scaleX).with(scaleY);
            monster.setDuration(pulseDuration);
            monster.setInterpolator(new LinearInterpolator());
            monster.start();

            monster.addListener(new BubblePulseListener(this, view, finalDelay));
        }

        /**
         * Builds a looping AnimationDrawable with the same duration for every frame and sets it as
         * the target's background, replacing the one it had.
         */
        private void playFrames(View target, int[] frameResIds, int frameDuration) {
            AnimationDrawable animation = new AnimationDrawable();

            for (int idx : frameResIds) {
                // Each frame is loaded from resources at this point, so every call builds new
                // drawables.
                animation.addFrame(ContextCompat.getDrawable(context, idx), frameDuration);
            }
            animation.setOneShot(false);
            target.setBackgroundDrawable(animation);
            animation.start();
        }

        /**
         * Keeps each shape's aspect ratio with integer math: for aaa_s_004 at width 60, 60 * 297 /
         * 140 = 127. Any other id gets a square.
         */
        private int scaleHeight(int resId, int width) {
            switch (resId) {
                case R.drawable.aaa_s_002:
                    return width * 336 / 130;
                case R.drawable.aaa_s_003:
                    return width * 324 / 130;
                case R.drawable.aaa_s_001:
                    return width * 457 / 188;
                case R.drawable.aaa_s_004:
                    return width * 297 / 140;
            }
            return width;
        }

        /**
         * Adds 0.5 before the int cast to round to the nearest pixel: 30 dp at density 2.625 gives
         * 78.75 + 0.5, which becomes 79.
         */
        public int dpToPx(float dp) {
            DisplayMetrics metrics = new DisplayMetrics();
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * Moves a view along a path by position only, growing it during the first fifth of the
         * time and fading it out during the last fifth.
         */
        static class PathAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public final float scale;
            public View view;

            public PathAnimation(Path path, View outer, View view, float scale) {
                this.pathMeasure = new PathMeasure(path, false);
                // The length is measured once here, so each frame only has to look up a position
                // on the path.
                this.pathLength = pathMeasure.getLength();
                this.view = view;
                // Sets a hardware layer on the container for as long as the animations run inside
                // it.
                outer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scale = scale;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The Transformation's own matrix is filled in place, so the framework applies the
                // translation to the view.
                Matrix matrix = t.getMatrix();
                float currentDistance = pathLength * interpolatedTime;
                // POSITION_MATRIX_FLAG sets only the translation to the point on the path, so the
                // image does not turn along the curve.
                pathMeasure.getMatrix(currentDistance, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // With scale 2 at time 0.1, the view scale is 1 + 2 * 0.5 = 2. After 0.2 it is no
                // longer updated, so it keeps the last value set.
                if (interpolatedTime <= 0.2) {
                    this.view.setScaleX(1 + (float) (scale * (interpolatedTime / 0.2)));
                    this.view.setScaleY(1 + (float) (scale * (interpolatedTime / 0.2)));
                }

                // Alpha falls linearly from 1 to 0: time 0.9 gives 1 - 0.1 / 0.2 = 0.5, and time
                // 1.0 gives 0.
                if (interpolatedTime > 0.8) {
                    float alpha = 1 - ((interpolatedTime - 0.8f) / 0.2f);
                    this.view.setAlpha(alpha);
                }
            }
        }
    }

    /**
     * Same fields, timings and steps as BubbleEffect, but it hands itself to the FlyAway listener
     * and runnable classes; a change to one class does not reach the other.
     */
    public static class FlyAwayEffect {
        public int width;
        public int height;
        public final Context context;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Random random = new Random();
        public final int totalDuration;
        public final int showDuration = 2000;
        public final int hideDuration = 2000;
        public final int[] flowerIds = {R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] frameIds = {R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] shapeIds = {R.drawable.aaa_s_001, R.drawable.aaa_s_002,
                R.drawable.aaa_s_003, R.drawable.aaa_s_004};
        public final int[] bgFrames = {R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};

        public boolean running;

        public final int repeatCount = 2;
        public final int maxScale = 4;
        public final int scaleRange = 4;
        public final int flyDuration = 3000;
        public final int itemWidth;
        public final int frameInterval = 500;
        public final int frameDuration;
        public final int frameTime = 150;
        public final int pulseDuration = 500;
        public final int hideDelay = 1200;
        public final int fadeDuration = 300;
        public final int alphaDuration = 400;
        public final int scaleDuration = 1000;
        public final int delay = 1000;

        /**
         * As in BubbleEffect, frameDuration is 500 / 4 = 125 ms by integer division.
         */
        public FlyAwayEffect(Context context, int totalDuration) {
            this.context = context;
            this.totalDuration = totalDuration;
            this.itemWidth = dpToPx(30);
            this.frameDuration = frameInterval / frameIds.length;
        }

        // 供动画回调类访问的静态方法

        public static int getDelay(FlyAwayEffect effect) {
            return effect.delay;
        }

        public static int getAlphaDuration(FlyAwayEffect effect) {
            return effect.alphaDuration;
        }

        public static int getRepeatCount(FlyAwayEffect effect) {
            return effect.repeatCount;
        }

        public static Handler getHandler(FlyAwayEffect effect) {
            return effect.handler;
        }

        public static int[] getFrameIds(FlyAwayEffect effect) {
            return effect.frameIds;
        }

        public static boolean isRunning(FlyAwayEffect effect) {
            return effect.running;
        }

        public static int getFrameInterval(FlyAwayEffect effect) {
            return effect.frameInterval;
        }

        public static void pulse(FlyAwayEffect effect, View view) {
            effect.pulse(view);
        }

        public static int[] getFlowerIds(FlyAwayEffect effect) {
            return effect.flowerIds;
        }

        public static Random getRandom(FlyAwayEffect effect) {
            return effect.random;
        }

        public static int getFrameDuration(FlyAwayEffect effect) {
            return effect.frameDuration;
        }

        public static int getMaxScale(FlyAwayEffect effect) {
            return effect.maxScale;
        }

        public static void spawn(FlyAwayEffect effect, ViewGroup outer) {
            effect.spawn(outer);
        }

        public static boolean setRunning(FlyAwayEffect effect, boolean running) {
            effect.running = running;
            return running;
        }

        public static void playFrames(FlyAwayEffect effect, View target, int[] frameResIds, int frameDuration) {
            effect.playFrames(target, frameResIds, frameDuration);
        }

        /**
         * Needs a measured container, like BubbleEffect.start; a zero width or height returns with
         * running already true.
         */
        public void start(ViewGroup outer) {
            running = true;
            width = outer.getMeasuredWidth();
            height = outer.getMeasuredHeight();

            if (width == 0 || height == 0) return;

            // The null parent drops the root's XML layout params, which is why MATCH_PARENT params
            // are set below.
            @SuppressWarnings("ResourceType")
            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, R.layout.ad_bubble_banner_layout, null);
            layout.setBackgroundColor(Color.GRAY);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            layout.setLayoutParams(params);
            outer.addView(layout);

            startAnimations(layout);

            // Stops the run after totalDuration, using the FlyAway stop task with the container
            // and the layout.
            handler.postDelayed(new FlyAwayStopRunnable(this, outer, layout), totalDuration);
        }

        /**
         * Same order as BubbleEffect: grow the center view, post its pulse for one second before
         * the stop, post the first spawn, then start the frame loops.
         */
        private void startAnimations(final ViewGroup outer) {
            final View center = outer.findViewById(R.id.aa_bgjpg);
            final ImageView light1 = outer.findViewById(R.id.aa_light1);
            final ImageView light2 = outer.findViewById(R.id.aa_light2);

            // Grows from 0.1 to 1.0, as in BubbleEffect.
            center.setScaleX(0.1f);
            center.setScaleY(0.1f);

            center.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(scaleDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new FlyAwayScaleListener(this, light1, light2));

            // 延迟触发脉冲
            center.postDelayed(new FlyAwayPulseRunnable(this, center), totalDuration - delay);

            postSpawn(outer);
            animateViews(outer);
        }

        private void animateViews(ViewGroup outer) {
            List<View> viewsToShake = new ArrayList<>();
            viewsToShake.add(outer.findViewById(R.id.aa_light1));
            viewsToShake.add(outer.findViewById(R.id.aa_light2));
            viewsToShake.add(outer.findViewById(R.id.aa_0));
            viewsToShake.add(outer.findViewById(R.id.aa_2));
            viewsToShake.add(outer.findViewById(R.id.aa_3));

            for (View view : viewsToShake) {
                playFrames(view, bgFrames, frameTime);  // 播放背景帧动画
                pulse(view);
            }
        }

        private void postSpawn(final ViewGroup outer) {
            // Only the first spawn is posted here; spawn itself adds one image each time it runs.
            outer.post(new FlyAwaySpawnRunnable(this, outer));
        }

        /**
         * Returns at once once running is false, so no new images appear after the effect is
         * stopped.
         */
        private void spawn(final ViewGroup outer) {
            if (!running) return;

            final ImageView imageView = new ImageView(context);
            outer.addView(imageView);

            int shapeIndex = random.nextInt(shapeIds.length);
            int spawnWidth = itemWidth;
            int spawnHeight = scaleHeight(shapeIds[shapeIndex], spawnWidth);

            imageView.setImageResource(shapeIds[shapeIndex]);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(spawnWidth, spawnHeight));

            Path path = createPath(spawnWidth, spawnHeight);
            // As in BubbleEffect, randomScale lies in [0, 4).
            float randomScale = random.nextFloat() * scaleRange;
            Log.i("refresh", "scale=" + randomScale);
            Animation fly = new PathAnimation(path, outer, imageView, randomScale);
            fly.setDuration(flyDuration);
            fly.setInterpolator(new LinearInterpolator());

            fly.setAnimationListener(new FlyAwayFlyListener(this, outer, imageView));

            imageView.startAnimation(fly);
        }

        /**
         * Same curve as BubbleEffect: the start is below the bottom edge near the right side, and
         * the end can rise above the top.
         */
        private Path createPath(int w, int h) {
            Path path = new Path();
            float startX = width - (random.nextFloat() * width / 4);
            path.moveTo(startX, height + height / 10);

            PointF c1 = new PointF((random.nextFloat() * (width + dpToPx(40) - dpToPx(20))), height - (random.nextFloat() * height / 2));
            PointF c2 = new PointF((random.nextFloat() * (width + dpToPx(40) - dpToPx(20))), c1.y - (random.nextFloat() * height / 2));
            PointF c3 = new PointF((random.nextFloat() * (width + dpToPx(40) - dpToPx(20))), c2.y - (random.nextFloat() * height / 2));

            path.cubicTo(c1.x, c1.y, c2.x, c2.y, c3.x, c3.y);
            return path;
        }

        /**
         * Same 500 ms four-leg squeeze as BubbleEffect, handed to FlyAwayPulseListener with the
         * 1200 ms delay.
         */
        private void pulse(final View view) {
            if (!running) return;

            final int finalDelay = hideDelay;

            AnimatorSet monster = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.1F, 1.0F, 0.6F, 1.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.1F, 1.0F, 0.6F, 1.0F);

            monster.play(scaleX).with(scaleY);
            monster.setDuration(pulseDuration);
            monster.setInterpolator(new LinearInterpolator());
            monster.start();

            monster.addListener(new FlyAwayPulseListener(this, view, finalDelay));
        }

        /**
         * Each call replaces the target's background with a new looping animation whose frames all
         * share one duration.
         */
        private void playFrames(View target, int[] frameResIds, int frameDuration) {
            AnimationDrawable animation = new AnimationDrawable();

            for (int idx : frameResIds) {
                animation.addFrame(ContextCompat.getDrawable(context, idx), frameDuration);
            }
            animation.setOneShot(false);
            target.setBackgroundDrawable(animation);
            animation.start();
        }

        /**
         * The same aspect table as BubbleEffect; any unlisted id gives a square.
         */
        private int scaleHeight(int resId, int width) {
            switch (resId) {
                case R.drawable.aaa_s_002:
                    return width * 336 / 130;
                case R.drawable.aaa_s_003:
                    return width * 324 / 130;
                case R.drawable.aaa_s_001:
                    return width * 457 / 188;
                case R.drawable.aaa_s_004:
                    return width * 297 / 140;
            }
            return width;
        }

        /**
         * Rounds to the nearest pixel, as in BubbleEffect.
         */
        public int dpToPx(float dp) {
            DisplayMetrics metrics = new DisplayMetrics();
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        static class PathAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public final float scale;
            public View view;

            /**
             * Path length is measured once, and the container gets a hardware layer while images
             * fly inside it.
             */
            public PathAnimation(Path path, View outer, View view, float scale) {
                this.pathMeasure = new PathMeasure(path, false);
                this.pathLength = pathMeasure.getLength();
                this.view = view;
                outer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scale = scale;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix();
                float currentDistance = pathLength * interpolatedTime;
                pathMeasure.getMatrix(currentDistance, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                if (interpolatedTime <= 0.2) {
                    this.view.setScaleX(1 + (float) (scale * (interpolatedTime / 0.2)));
                    this.view.setScaleY(1 + (float) (scale * (interpolatedTime / 0.2)));
                }

                if (interpolatedTime > 0.8) {
                    float alpha = 1 - ((interpolatedTime - 0.8f) / 0.2f);
                    this.view.setAlpha(alpha);
                }
            }
        }
    }

    /**
     * 清除回调引用
     */
    public void clearCallback() {
        // Drops the stored callback so a later show2 path cannot call it; the load listener then
        // finds null through getCallback.
        this.callback = null;
    }

    // Floating images whose removals are posted to its main-looper handler.
    public static class FloatingViews {
        /**
         * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
         * posts it.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler(FloatingViews views) {
            return views.handler;
        }
    }
}
