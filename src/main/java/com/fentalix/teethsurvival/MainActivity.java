/*
 * Runs the app's home screen and two overlay animators. MainActivity wires a start button that
 * opens GameActivity for a result. On back press, a stored first-finish flag picks the score
 * dialog or the back dialog. It also passes its two RelativeLayout containers to AdManager, and
 * dismissing the score dialog starts a five-tick countdown. TeethRainController and
 * TeethRainAltController each add a gray overlay to a measured ViewGroup and post a runnable for
 * lifetimeMs later. They scale in its background, flash and pulse five views, and send images
 * along random cubic paths, differing only in the callback classes they hand themselves to. Those
 * callbacks reach private state, such as the running flag that gates spawning and pulsing, through
 * static accessors.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.base.BackDialog;
import com.fentalix.teethsurvival.base.BaseActivity;
import com.fentalix.teethsurvival.score.ScoreDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.AnimationEndListener;
import unnamed.BackDialogHandler;
import unnamed.CountdownConsumer;
import unnamed.CountdownTicker;
import unnamed.DelayedHideRunnable;
import unnamed.FallEndListener;
import unnamed.FlashAnimatorListener;
import unnamed.TeethRainAltSpawnTask;
import unnamed.MainThreadScheduler;
import unnamed.PrefStore;
import unnamed.PulseAnimatorListener;
import unnamed.RemoveLayoutRunnable;
import unnamed.RemoveOverlayRunnable;
import unnamed.ScaleAnimatorEndListener;
import unnamed.SpawnTask;
import unnamed.ViewAnimatorListener;
import unnamed.ViewFadeRunnable;

/**
 * Home screen: the start button leads to the game, back presses lead to one of two dialogs, and
 * the AdManager calls target the containers bound in bindViews.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set through setExit and cleared by resetAndMinimize. showScoreDialog refuses to open while
     * this is true, but showBackDialog only refuses when it is true and its dialog is also
     * showing.
     */
    public boolean isExit = false;
    /**
     * mRelNative starts GONE and is shown only by startCountdown, which loads into it. mRelBanner
     * receives every loadSplash call in this class.
     */
    public RelativeLayout mRelNative, mRelBanner;
    public TextView startButton;
    public BackDialog backDialog;

    private void openGame() {
        // FIRST_REQUEST_CODE is not declared here, so it comes from the superclass chain. The
        // game's result arrives in onActivityResult, where only the result code is inspected.
        Intent intent = new Intent(MainActivity.this, GameActivity.class);
        startActivityForResult(intent, FIRST_REQUEST_CODE);
    }

    /**
     * Kept so showScoreDialog can skip creating a second dialog while this one is showing.
     */
    public ScoreDialog scoreDialog;

    /**
     * Cleared by resetAndMinimize and exposed to the callback classes through getTimeCountText.
     */
    public TextView timeCountText;

    // Accessors used by the callback classes
    public static void accessResetAndMinimize(MainActivity activity) {
        // Static passthrough so classes outside MainActivity can run this private method on a
        // given instance.
        activity.resetAndMinimize();
    }

    public static TextView getTimeCountText(MainActivity activity) {
        return activity.timeCountText;
    }

    public static void accessStartCountdown(MainActivity activity) {
        activity.startCountdown();
    }

    public static void accessLoadInterstitialAd(MainActivity activity) {
        activity.loadInterstitialAd();
    }

    /**
     * Returns the value it wrote, so callers can use the assignment as an expression.
     */
    public static boolean setExit(MainActivity activity, boolean exit) {
        activity.isExit = exit;
        return exit;
    }

    private void reloadAds() {
        // Reached from onActivityResult when the result code is 20001; it repeats the splash load
        // into mRelBanner and the one-argument show2 call.
        loadBannerAd();
        loadInterstitialAd();
    }

    private void startCountdown() {
        // The container is made visible before the banner is loaded into it, since bindViews left
        // it GONE.
        mRelNative.setVisibility(View.VISIBLE);
        AdManager.getInstance().loadBanner(mRelNative, null);
        // Ticks once a second, five times, on the main thread
        CountdownTicker.interval(1, TimeUnit.SECONDS)
                .observeOn(MainThreadScheduler.mainThread())
                .take(5)
                .subscribe(new CountdownConsumer(this, 5));
    }

    private void showBackDialog() {
        // Returns only when a dialog exists, is showing and isExit is true. In every other case a
        // new dialog replaces the stored reference.
        if (backDialog != null && backDialog.isShowing() && isExit) {
            return;
        }
        backDialog = BackDialog.newInstance(null);
        // setListener must return the dialog, because show is called on its result. The handler is
        // given this activity.
        backDialog.setListener(new BackDialogHandler(this)).show(getSupportFragmentManager());
    }

    private void loadInterstitialAd() {
        // One-argument form of show2; loadNativeAd uses the two-argument form with true.
        AdManager.getInstance().show2(null);
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews, because findViewById returns views only
        // from the content view. The later calls rely on the fields bindViews fills.
        setContentView(R.layout.activity_main);
        bindViews();
        setStartClickListener();
        loadNativeAd();
        AdManager.getInstance().loadSplash(mRelBanner, null);
    }

    @Override
    public void onBackPressed() {
        // showScoreDialog sets this flag to false as soon as it shows, so later presses reach
        // showBackDialog until something sets the flag again.
        if (PrefStore.isFirstFinish()) {
            showScoreDialog();
        } else {
            showBackDialog();
        }
    }

    private void loadNativeAd() {
        // Loads the splash into mRelBanner, then makes the two-argument show2 call with true.
        loadBannerAd();
        AdManager.getInstance().show2(null, true);
    }

    private void bindViews() {
        startButton = findViewById(R.id.txt_start);
        mRelNative = findViewById(R.id.rel_native);
        mRelBanner = findViewById(R.id.rel_banner);
        timeCountText = findViewById(R.id.txt_time_count);
        // Hidden here so the container takes no space until startCountdown shows it.
        mRelNative.setVisibility(View.GONE);
    }

    private void setStartClickListener() {
        // Each tap calls openGame, so repeated taps each start a new request.
        startButton.setOnClickListener(v -> openGame());
    }

    private void showScoreDialog() {
        // && binds tighter than ||, so this reads as (dialog showing) || isExit: isExit alone
        // blocks the dialog, unlike the grouping in showBackDialog.
        if (scoreDialog != null && scoreDialog.isShowing() || isExit) {
            return;
        }
        scoreDialog = ScoreDialog.newInstance(null);
        scoreDialog.show(getSupportFragmentManager());
        // The listener is attached after show; when the dialog is dismissed, startCountdown runs.
        scoreDialog.setOnDismissListener(dialog -> startCountdown());
        // Cleared when the dialog is shown, not when it is dismissed, so a back press during the
        // dialog already takes the other branch.
        PrefStore.setFirstFinish(false);
    }

    private void resetAndMinimize() {
        // Undoes what the countdown and exit state left behind before leaving.
        timeCountText.setText("");
        isExit = false;
        mRelNative.setVisibility(View.GONE);
        // Sends the whole task to the background without finishing the activity, so its fields
        // survive.
        moveTaskToBack(true);
    }

    private void loadBannerAd() {
        AdManager.getInstance().loadSplash(mRelBanner, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any started activity that returns 20001 triggers the
        // reload; every other result, including a cancel, does nothing.
        if (resultCode == 20001) {
            reloadAds();
        }

    }

    /**
     * Builds a timed overlay animation on a host ViewGroup. The constants below tune it, and the
     * running flag gates new spawns and pulses.
     */
    public static class TeethRainController {


        public final Context context;
        /**
         * Bound to the main looper, so runnables posted here run on the same thread that touches
         * the views.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Random random = new Random();
        /**
         * Delay before the removal runnable runs; the fade on the background is scheduled lingerMs
         * earlier.
         */
        public final int lifetimeMs;
        /**
         * Its length also sets pulseStepMs: 500 / 4 = 125.
         */
        public final int[] pieceIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        /**
         * Width of each spawned image, 30 dp; at density 3.0 that is 30 * 3 + 0.5 = 90.5,
         * truncated to 90 px.
         */
        public final int itemWidthPx;
        /**
         * Used as the per-frame duration of the flash animation: 6 frames * 150 ms = 900 ms per
         * loop.
         */
        public final int flashDelayMs = 150;
        public final int flashRepeatMs = 1200;
        /**
         * Length of one full pulse. Five keyframes give four linear segments of 125 ms each.
         */
        public final int flashDurationMs = 500;
        public final int maxLives = 2;
        /**
         * Set true by start even when the size check fails. spawnFallingImage and pulseView return
         * at once while it is false, and callbacks flip it through setRunning.
         */
        public boolean running;
        public final int spawnIntervalMs = 2000;
        /**
         * The order must match the cases 0..3 in scaleHeightForType, which hold each image's width
         * and height.
         */
        public final int[] fallingImageIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        /**
         * Upper bound, exclusive, of the random extra scale: nextFloat() * 4 lies in [0, 4), so
         * the peak scale lies in [1, 5).
         */
        public final int maxScale = 4;
        /**
         * Captured from the host in start and read by buildPath; a later resize is not seen.
         */
        public int viewWidth;
        public int viewHeight;

        public final int wobbleDurationMs = 2000;
        public final int[] toothIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int fadeDurationMs = 400;
        public final int tickMs = 500;
        public final int pulseStepMs = tickMs / pieceIds.length;
        public final int frameCount = 4;
        public final int[] flashFrameIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final int animationDurationMs = 3000;
        public final int lingerMs = 1000;
        public final int scaleDurationMs = 1000;
        public final int hideDelayMs = 300;

        public TeethRainController(Context context, int lifetimeMs) {
            this.context = context;
            this.lifetimeMs = lifetimeMs;
            // dpToPx reads context, so context must be assigned before this line.
            itemWidthPx = dpToPx(30);
        }

        // Accessors used by the callback classes
        public static Handler getHandler(TeethRainController controller) {
            return controller.handler;
        }

        public static int[] getPieceIds(TeethRainController controller) {
            return controller.pieceIds;
        }

        public static int getTickMs(TeethRainController controller) {
            return controller.tickMs;
        }

        public static int getPulseStepMs(TeethRainController controller) {
            return controller.pulseStepMs;
        }

        public static int getMaxLives(TeethRainController controller) {
            return controller.maxLives;
        }

        public static int getLingerMs(TeethRainController controller) {
            return controller.lingerMs;
        }

        public static Random getRandom(TeethRainController controller) {
            return controller.random;
        }

        public static boolean isRunning(TeethRainController controller) {
            return controller.running;
        }

        public static int getFrameCount(TeethRainController controller) {
            return controller.frameCount;
        }

        public static int[] getToothIds(TeethRainController controller) {
            return controller.toothIds;
        }

        public static int getFadeDurationMs(TeethRainController controller) {
            return controller.fadeDurationMs;
        }

        public static boolean setRunning(TeethRainController controller, boolean running) {
            controller.running = running;
            return running;
        }

        public static void accessAnimateFrames(TeethRainController controller, View target, int[] frameIds, int frameDurationMs) {
            controller.animateFramesFor(target, frameIds, frameDurationMs);
        }

        public static void accessPulseView(TeethRainController controller, View view) {
            controller.pulseView(view);
        }

        public static void accessSpawnFallingImage(TeethRainController controller, ViewGroup viewGroup) {
            controller.spawnFallingImage(viewGroup);
        }

        public void start(final ViewGroup viewGroup) {
            // A group that has not been measured reports 0, so start must run after layout or it
            // returns here with running already true and nothing added.
            running = true;
            viewWidth = viewGroup.getMeasuredWidth();
            viewHeight = viewGroup.getMeasuredHeight();
            if (viewWidth == 0 || viewHeight == 0) {
                return;
            }
            // Inflated with a null parent, so the root's XML layout params are dropped. The next
            // lines set MATCH_PARENT instead. The cast requires the layout's root to be a
            // RelativeLayout.
            RelativeLayout relativeLayout = (RelativeLayout) RelativeLayout.inflate(context, R.layout.view_teeth_count_down, null);

            relativeLayout.setBackgroundColor(Color.GRAY);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added as the last child, so it draws above the host's existing children.
            viewGroup.addView(relativeLayout);
            playIntro(relativeLayout);
            // The overlay is removed lifetimeMs after start.
            handler.postDelayed(new RemoveOverlayRunnable(this, viewGroup, relativeLayout), lifetimeMs);
        }

        private void playIntro(final ViewGroup viewGroup) {
            View bg = viewGroup.findViewById(R.id.iv_bg);
            ImageView ivWobbleLeft = viewGroup.findViewById(R.id.iv_tooth_1);
            ImageView ivWobbleRight = viewGroup.findViewById(R.id.iv_tooth_2);
            // Starts at 0.1 and grows to its natural size over scaleDurationMs.
            bg.setScaleX(0.1f);
            bg.setScaleY(0.1f);
            // The listener receives the two views found above and is called as the scale animation
            // progresses.
            bg.animate().scaleX(1f).scaleY(1f).setDuration(scaleDurationMs).setInterpolator(new LinearInterpolator()).setListener(new ViewAnimatorListener(this, ivWobbleLeft, ivWobbleRight));
            // Fires lingerMs (1000 ms) before the overlay is removed. A lifetime under 1000 gives a
            // negative delay, which the handler treats as no delay.
            bg.postDelayed(new ViewFadeRunnable(this, bg), lifetimeMs - lingerMs);
            // Spawning and flashing start immediately, in parallel with the scale-in.
            runOnLayout(viewGroup);
            animateFlashViews(viewGroup);
        }

        private void runOnLayout(final ViewGroup viewGroup) {
            // Posting defers the spawn task to a later main-thread message instead of running it
            // inside start.
            viewGroup.post(new SpawnTask(this, viewGroup));
        }

        private void spawnFallingImage(final ViewGroup viewGroup) {
            // Each call adds one view to the overlay; removing it is left to the FallEndListener
            // given the group and the view.
            if (!running) return;
            final ImageView imageView = new ImageView(context);
            viewGroup.addView(imageView);
            // nextInt(4) yields 0..3, so the switch's default branch is never reached from here.
            final int pickedIndex = random.nextInt(fallingImageIds.length);

            int targetHeight = scaleHeightForType(pickedIndex, itemWidthPx);
            imageView.setImageResource(fallingImageIds[pickedIndex]);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidthPx, targetHeight));
            Path motionPath = buildPath(itemWidthPx, targetHeight);
            // Peak extra scale for this image; PathScaleAnimation adds 1, so 0 still leaves the
            // image at its natural size.
            float randomScale = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + randomScale);
            // Its constructor also sets a hardware layer on viewGroup, not on the image.
            PathScaleAnimation animation = new PathScaleAnimation(motionPath, viewGroup, imageView, randomScale);
            animation.setDuration(animationDurationMs);
            animation.setInterpolator(new LinearInterpolator());
            // Fires after animationDurationMs (3000 ms), when the image has moved along the whole
            // path.
            animation.setAnimationListener(new FallEndListener(this, viewGroup, imageView));
            imageView.startAnimation(animation);
        }

        // Keeps the aspect ratio of the known image types; other types keep the width
        private int scaleHeightForType(int index, int width) {
            int height;
            int baseWidth = 0;
            switch (index) {
                case 0:
                    baseWidth = 188;
                    height = 457;
                    break;
                case 1:
                    baseWidth = 130;
                    height = 336;
                    break;
                case 2:
                    baseWidth = 130;
                    height = 324;
                    break;
                case 3:
                    baseWidth = 140;
                    height = 297;
                    break;
                default:
                    return width;
            }
            return width * height / baseWidth;

        }

        private Path buildPath(int widthPx, int heightPx) {
            Path path = new Path();
            // Start x lies in (3/4 * viewWidth, viewWidth], and start y is viewHeight plus a tenth
            // of it, below the bottom edge. For example, a 1080 x 1920 host gives x in (810, 1080]
            // and y = 2112.
            float x = viewWidth - random.nextFloat() * viewWidth / 4f;
            path.moveTo(x, viewHeight + viewHeight / 10);

            // Each x lies in [0, viewWidth + 40dp - 20dp), about 1140 px at density 3. p1.y lies
            // in (viewHeight/2, viewHeight], and each later point lies up to viewHeight/2 above
            // the previous one, so the end y can reach about -viewHeight/2.
            PointF p1 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), viewHeight - random.nextFloat() * viewHeight / 2f);
            PointF p2 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), p1.y - random.nextFloat() * viewHeight / 2f);
            PointF p3 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), p2.y - random.nextFloat() * viewHeight / 2f);
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            return path;
        }

        public int dpToPx(float dp) {
            // Adding 0.5 before truncation rounds positive values to the nearest pixel: 30 dp at
            // density 2.75 is 82.5 + 0.5 = 83.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        private void pulseView(final View view) {
            if (!running) return;
            int delay = flashRepeatMs;
            AnimatorSet set = new AnimatorSet();
            // Keyframes shrink to 0.1, recover, dip to 0.6 and return to 1, so the view ends at
            // its normal size.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
            set.play(scaleX).with(scaleY);
            set.setDuration(flashDurationMs);
            set.setInterpolator(new LinearInterpolator());
            set.start();
            // The listener receives the view and flashRepeatMs as its delay. It is added after
            // start, which is fine on the main thread because callbacks arrive only in later
            // frames.
            set.addListener(new PulseAnimatorListener(this, view, delay));
        }

        private void animateFlashViews(final ViewGroup viewGroup) {
            List<View> views = new ArrayList<>();
            views.add(viewGroup.findViewById(R.id.iv_tooth_1));
            views.add(viewGroup.findViewById(R.id.iv_tooth_2));
            views.add(viewGroup.findViewById(R.id.iv_tooth_3));
            views.add(viewGroup.findViewById(R.id.iv_tooth_4));
            views.add(viewGroup.findViewById(R.id.iv_tooth_5));
            // Each of the five views gets a looping frame animation as its background and one
            // pulse. The pulse is skipped when running is false, but the frames start regardless.
            for (View flashView : views) {
                animateFramesFor(flashView, flashFrameIds, flashDelayMs);
                pulseView(flashView);
            }

        }

        private void animateFramesFor(View target, int[] frameIds, int frameDurationMs) {
            AnimationDrawable drawable = new AnimationDrawable();
            int i = 0;

            for (int length = frameIds.length; i < length; ++i) {
                drawable.addFrame(ContextCompat.getDrawable(context, frameIds[i]), frameDurationMs);
            }

            // Not one-shot, so the frames loop until the drawable is stopped or the view is
            // discarded.
            drawable.setOneShot(false);
            target.setBackgroundDrawable(drawable);
            drawable.start();
        }

        /**
         * The interpolated time t places the view on the path by arc length. During the first 20%
         * of the duration, the view's scale grows linearly from 1 to 1 + maxScale. During the last
         * 20%, its alpha fades from 1 to 0. For example, with maxScale 2.5: t = 0.1 gives scale
         * 2.25, and t = 0.9 gives alpha 0.5.
         */
        static class PathScaleAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float totalLength;
            public View imageView;
            public final float maxScale;

            public PathScaleAnimation(Path path, View view, View imageView, float scale) {
                pathMeasure = new PathMeasure(path, false);
                totalLength = pathMeasure.getLength();
                this.imageView = imageView;
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.maxScale = scale;
            }

            @Override
            public void applyTransformation(float t, Transformation transformation) {
                Matrix matrix = transformation.getMatrix();
                // POSITION_MATRIX_FLAG writes only the translation, so the image does not rotate
                // with the path's tangent.
                pathMeasure.getMatrix(totalLength * t, matrix, PathMeasure.POSITION_MATRIX_FLAG);
                if (t <= 0.20) {
                    // Scale is set on the view's properties rather than on the transformation, so
                    // it keeps the last value set near t = 0.2 for the rest of the run.
                    imageView.setScaleX((float) (maxScale * (t / 0.20)) + 1);
                    imageView.setScaleY((float) (maxScale * (t / 0.20)) + 1);
                }
                if (t > 0.80) {
                    float alphaT = t - 0.80f;
                    float alpha = alphaT / 0.2f;
                    imageView.setAlpha(1 - alpha);
                }
            }
        }
    }

    /**
     * Same sequence and constants as TeethRainController, but the timed and end-of-animation work
     * goes to a different set of callback classes.
     */
    public static class TeethRainAltController {


        public final Context context;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Random random = new Random();
        public final int lifetimeMs;
        public final int[] pieceIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int itemWidthPx;
        public final int flashDelayMs = 150;
        public final int flashRepeatMs = 1200;
        public final int flashDurationMs = 500;
        public final int maxLives = 2;
        /**
         * Read through isRunning and written through setRunning by the callback classes. While it
         * is false, no new images spawn and no new pulses start.
         */
        public boolean running;
        public final int spawnIntervalMs = 2000;
        public final int[] fallingImageIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int maxScale = 4;
        public int viewWidth;
        public int viewHeight;

        public final int wobbleDurationMs = 2000;
        public final int[] toothIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int fadeDurationMs = 400;
        public final int tickMs = 500;
        public final int pulseStepMs = tickMs / pieceIds.length;
        public final int frameCount = 4;
        public final int[] flashFrameIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final int animationDurationMs = 3000;
        public final int lingerMs = 1000;
        public final int scaleDurationMs = 1000;
        public final int hideDelayMs = 300;

        public TeethRainAltController(Context context, int lifetimeMs) {
            this.context = context;
            this.lifetimeMs = lifetimeMs;
            itemWidthPx = dpToPx(30);
        }

        // Accessors used by the callback classes
        public static int[] getPieceIds(MainActivity.TeethRainAltController controller) {
            return controller.pieceIds;
        }

        public static Random getRandom(MainActivity.TeethRainAltController controller) {
            return controller.random;
        }

        public static int getFrameCount(MainActivity.TeethRainAltController controller) {
            return controller.frameCount;
        }

        public static int getMaxLives(MainActivity.TeethRainAltController controller) {
            return controller.maxLives;
        }

        public static int[] getToothIds(MainActivity.TeethRainAltController controller) {
            return controller.toothIds;
        }

        public static int getFadeDurationMs(MainActivity.TeethRainAltController controller) {
            return controller.fadeDurationMs;
        }

        public static boolean isRunning(MainActivity.TeethRainAltController controller) {
            return controller.running;
        }

        public static int getPulseStepMs(MainActivity.TeethRainAltController controller) {
            return controller.pulseStepMs;
        }

        public static Handler getHandler(MainActivity.TeethRainAltController controller) {
            return controller.handler;
        }

        public static int getLingerMs(MainActivity.TeethRainAltController controller) {
            return controller.lingerMs;
        }

        public static int getTickMs(MainActivity.TeethRainAltController controller) {
            return controller.tickMs;
        }

        public static void accessPulseView(MainActivity.TeethRainAltController controller, View view) {
            controller.pulseView(view);
        }

        public static void accessSpawnFallingImage(MainActivity.TeethRainAltController controller, ViewGroup viewGroup) {
            controller.spawnFallingImage(viewGroup);
        }

        public static boolean setRunning(MainActivity.TeethRainAltController controller, boolean running) {
            controller.running = running;
            return running;
        }

        public static void accessAnimateFrames(MainActivity.TeethRainAltController controller, View target, int[] frameIds, int frameDurationMs) {
            controller.animateFramesFor(target, frameIds, frameDurationMs);
        }

        public void start(final ViewGroup viewGroup) {
            running = true;
            // Measured sizes are 0 before the first layout pass; that case returns with running
            // true and posts no removal.
            viewWidth = viewGroup.getMeasuredWidth();
            viewHeight = viewGroup.getMeasuredHeight();
            if (viewWidth == 0 || viewHeight == 0) {
                return;
            }
            RelativeLayout relativeLayout = (RelativeLayout) RelativeLayout.inflate(context, R.layout.view_teeth_count_down, null);

            relativeLayout.setBackgroundColor(Color.GRAY);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(relativeLayout);
            playIntro(relativeLayout);
            // Posted on the main-looper handler, so the removal runs on the UI thread lifetimeMs
            // after start.
            handler.postDelayed(new RemoveLayoutRunnable(this, viewGroup, relativeLayout), lifetimeMs);
        }

        private void playIntro(final ViewGroup viewGroup) {
            View bg = viewGroup.findViewById(R.id.iv_bg);
            ImageView ivWobbleLeft = viewGroup.findViewById(R.id.iv_tooth_1);
            ImageView ivWobbleRight = viewGroup.findViewById(R.id.iv_tooth_2);
            bg.setScaleX(0.1f);
            bg.setScaleY(0.1f);
            bg.animate().scaleX(1f).scaleY(1f).setDuration(scaleDurationMs).setInterpolator(new LinearInterpolator()).setListener(new ScaleAnimatorEndListener(this, ivWobbleLeft, ivWobbleRight));
            // Posted on the background view itself, lifetimeMs - lingerMs after start; with the
            // default 1000 ms linger, a 5000 ms lifetime gives 4000 ms.
            bg.postDelayed(new DelayedHideRunnable(this, bg), lifetimeMs - lingerMs);
            runOnLayout(viewGroup);
            animateFlashViews(viewGroup);
        }

        private void runOnLayout(final ViewGroup viewGroup) {
            // The first spawn runs in a later main-thread message; follow-up spawns come only from
            // the task given this controller.
            viewGroup.post(new TeethRainAltSpawnTask(this, viewGroup));
        }

        private void spawnFallingImage(final ViewGroup viewGroup) {
            if (!running) return;
            final ImageView imageView = new ImageView(context);
            // Added before layout params are set, so it first gets the group's default params,
            // then the fixed width and aspect-ratio height.
            viewGroup.addView(imageView);
            final int pickedIndex = random.nextInt(fallingImageIds.length);

            int targetHeight = scaleHeightForType(pickedIndex, itemWidthPx);
            imageView.setImageResource(fallingImageIds[pickedIndex]);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidthPx, targetHeight));
            Path motionPath = buildPath(itemWidthPx, targetHeight);
            float randomScale = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + randomScale);
            PathScaleAnimation animation = new PathScaleAnimation(motionPath, viewGroup, imageView, randomScale);
            animation.setDuration(animationDurationMs);
            animation.setInterpolator(new LinearInterpolator());
            // Receives the group and the image so the end-of-animation work can act on both.
            animation.setAnimationListener(new AnimationEndListener(this, viewGroup, imageView));
            imageView.startAnimation(animation);
        }

        // Keeps the aspect ratio of the known image types; other types keep the width
        private int scaleHeightForType(int index, int width) {
            int height;
            int baseWidth = 0;
            switch (index) {
                case 0:
                    baseWidth = 188;
                    height = 457;
                    break;
                case 1:
                    baseWidth = 130;
                    height = 336;
                    break;
                case 2:
                    baseWidth = 130;
                    height = 324;
                    break;
                case 3:
                    baseWidth = 140;
                    height = 297;
                    break;
                default:
                    return width;
            }
            // For example, case 3 with width 90 gives 90 * 297 / 140 = 26730 / 140 = 190,
            // truncated from 190.9.
            return width * height / baseWidth;
        }

        private Path buildPath(int widthPx, int heightPx) {
            Path path = new Path();
            float x = viewWidth - random.nextFloat() * viewWidth / 4f;
            // viewHeight / 10 is integer division, so a 1925 px host starts the path at 1925 + 192
            // = 2117.
            path.moveTo(x, viewHeight + viewHeight / 10);

            PointF p1 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), viewHeight - random.nextFloat() * viewHeight / 2f);
            PointF p2 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), p1.y - random.nextFloat() * viewHeight / 2f);
            PointF p3 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), p2.y - random.nextFloat() * viewHeight / 2f);
            // One cubic segment from the start point to p3, using p1 and p2 as control points; its
            // length is what PathScaleAnimation measures.
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            return path;
        }

        public int dpToPx(float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        private void pulseView(final View view) {
            // A false running flag stops a pulse before any animator is built, so views already
            // pulsing finish their current 500 ms run.
            if (!running) return;
            int delay = flashRepeatMs;
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
            set.play(scaleX).with(scaleY);
            set.setDuration(flashDurationMs);
            set.setInterpolator(new LinearInterpolator());
            set.start();
            // FlashAnimatorListener gets flashRepeatMs (1200 ms) as its delay.
            set.addListener(new FlashAnimatorListener(this, view, delay));
        }

        private void animateFlashViews(final ViewGroup viewGroup) {
            List<View> views = new ArrayList<>();
            views.add(viewGroup.findViewById(R.id.iv_tooth_1));
            views.add(viewGroup.findViewById(R.id.iv_tooth_2));
            views.add(viewGroup.findViewById(R.id.iv_tooth_3));
            views.add(viewGroup.findViewById(R.id.iv_tooth_4));
            views.add(viewGroup.findViewById(R.id.iv_tooth_5));
            for (View flashView : views) {
                // flashDelayMs is the per-frame time here, giving each view a 900 ms frame loop
                // over six images.
                animateFramesFor(flashView, flashFrameIds, flashDelayMs);
                pulseView(flashView);
            }
        }

        private void animateFramesFor(View target, int[] frameIds, int frameDurationMs) {
            AnimationDrawable drawable = new AnimationDrawable();
            // Frames are added in array order, and each shows for frameDurationMs.
            for (int i = 0, length = frameIds.length; i < length; i++) {
                drawable.addFrame(ContextCompat.getDrawable(context, frameIds[i]), frameDurationMs);
            }
            drawable.setOneShot(false);
            target.setBackgroundDrawable(drawable);
            // Started after being set as the background so the looping frames show on the target.
            drawable.start();
        }

        static class PathScaleAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float totalLength;
            public View imageView;
            public final float maxScale;

            public PathScaleAnimation(Path path, View view, View imageView, float scale) {
                pathMeasure = new PathMeasure(path, false);
                totalLength = pathMeasure.getLength();
                this.imageView = imageView;
                // The hardware layer goes on the host group passed as view, and it stays set after
                // the animation.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.maxScale = scale;
            }

            @Override
            public void applyTransformation(float t, Transformation transformation) {
                Matrix matrix = transformation.getMatrix();
                // totalLength * t maps t = 0.5 to the point halfway along the path by length, not
                // by curve parameter.
                pathMeasure.getMatrix(totalLength * t, matrix, PathMeasure.POSITION_MATRIX_FLAG);
                if (t <= 0.20) {
                    imageView.setScaleX((float) (maxScale * (t / 0.20)) + 1);
                    imageView.setScaleY((float) (maxScale * (t / 0.20)) + 1);
                }
                // Alpha falls linearly from 1 at t = 0.8 to 0 at t = 1.0; at t = 0.95 it is 1 -
                // 0.75 = 0.25.
                if (t > 0.80) {
                    float alphaT = t - 0.80f;
                    float alpha = alphaT / 0.2f;
                    imageView.setAlpha(1 - alpha);
                }
            }
        }
    }
}
