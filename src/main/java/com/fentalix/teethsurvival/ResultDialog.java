/*
 * Shows the end-of-game result screen as a full-screen, non-cancelable dialog fragment, and holds
 * two particle animators. The dialog reads the reached level from its arguments in onCreate, binds
 * views and clicks in onViewCreated, fills in the level, best level and threshold texts, then
 * loads a banner once the activity exists. Home opens a confirmation child dialog and replay shows
 * an ad; each hands this dialog to a listener object that can reach the caller's ResultListener
 * through getCallback. BubbleAnimator and SparkleAnimator share the same timing constants and run
 * the same sequence: measure the parent, add an overlay, run an intro, then post runnables that
 * spawn images flying along random curves, with spawnBubble and pulse doing nothing once running
 * is false.
 */
package com.fentalix.teethsurvival;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.base.BackDialog;
import com.fentalix.teethsurvival.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.AdManager;
import unnamed.AdShowCallback;
import unnamed.BackDialogListener;
import unnamed.BubbleIntroListener;
import unnamed.BubblePostRunnable;
import unnamed.BubbleRemoveRunnable;
import unnamed.BubbleSetupRunnable;
import unnamed.BubbleSpawnListener;
import unnamed.DelayedHideListener;
import unnamed.LevelAnimations;
import unnamed.PrefStore;
import unnamed.SparkleIntroListener;
import unnamed.SparklePostRunnable;
import unnamed.SparklePulseListener;
import unnamed.SparkleRemoveRunnable;
import unnamed.SparkleSetupRunnable;
import unnamed.SparkleSpawnListener;
import unnamed.TeethAnimations;

/**
 * Lifecycle order matters here: onCreate sets level before onViewCreated uses it, and
 * onViewCreated binds banner before onActivityCreated loads an ad into it.
 */
public class ResultDialog extends BaseDialogFragment {

    /**
     * Kept so that a repeated tap on home can dismiss the still-showing instance before a new one
     * replaces it.
     */
    public BackDialog backDialog;
    public RelativeLayout banner;

    /**
     * Set only through setCallback and read only through the static getCallback; stays null if
     * setCallback is never called.
     */
    public ResultListener callback;

    public TextView resultText;
    public TextView resultTextSecond;
    public TextView levelText;
    public TextView maxLevelText;
    public View homeButton;
    public View replayButton;

    /**
     * Read from the "bundle_key_level" argument in onCreate; Bundle.getInt gives 0 when the key is
     * absent.
     */
    public int level;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.result_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because bindClicks and updateContent dereference the view
        // fields it assigns.
        bindViews(view);
        bindClicks();
        updateContent();
    }

    private void bindViews(View view){
        resultText = view.findViewById(R.id.txt_result);
        resultTextSecond = view.findViewById(R.id.txt_result_1);
        levelText = view.findViewById(R.id.txt_level);
        maxLevelText = view.findViewById(R.id.txt_max_level);
        replayButton = view.findViewById(R.id.txt_replay);
        homeButton = view.findViewById(R.id.txt_home);
        banner = view.findViewById(R.id.rel_banner);
    }

    /**
     * Reads the bundle given to newInstance, so newInstance (or setArguments) must come before the
     * fragment is created.
     */
    private void readArguments(){
        Bundle bundle = getArguments();

        level = bundle.getInt("bundle_key_level");
    }

    private void bindClicks(){
        // Both handlers only open other UI; neither dismisses this dialog directly.
        homeButton.setOnClickListener(v -> showBackDialog());
        replayButton.setOnClickListener(v -> showAd());
    }

    private void updateContent(){
        // Only levels above 1 pick the plural string, so levels 0 and 1 both use result_level;
        // level 3 gives result_levels formatted with 3.
        levelText.setText(TeethAnimations.getFormattedString(level > 1 ? R.string.result_levels : R.string.result_level, level));
        // Appending "" turns the int into text; passing the bare int to setText would make it look
        // up a string resource with that id.
        maxLevelText.setText(PrefStore.getMaxLevel() + "");

        // The starting texts come from index 0, so a level below every key still shows the first
        // entry; index 0 also requires sparseIntegerA and sparseIntegerB to be non-empty.
        int count = LevelAnimations.sparseIntegerA.size();
        int messageId = LevelAnimations.sparseIntegerA.valueAt(0);
        int tipId = LevelAnimations.sparseIntegerB.valueAt(0);

        // Keep the texts of the last threshold the level has reached
        for(int i = 0; i < count; i++){
            // Every matching index overwrites the previous one, so with ascending keys 1, 5, 10
            // and level 7 the loop ends on index 1. sparseIntegerB is read at the same index and
            // must line up with sparseIntegerA.
            if (level >= LevelAnimations.sparseIntegerA.keyAt(i)) {
                messageId = LevelAnimations.sparseIntegerA.valueAt(i);
                tipId = LevelAnimations.sparseIntegerB.valueAt(i);
            }
        }

        // Both values are passed to setText(int), so they must be string resource ids.
        resultText.setText(messageId);
        resultTextSecond.setText(tipId);
    }

    @Override
    public int getThemeRes(int type) {
        // Returns the same style whatever type is passed.
        return R.style.Dialog_Translucent_Activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so banner is already bound when the ad is loaded into it.
        loadBanner();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onViewCreated, which guarantees level is set
        // before updateContent reads it.
        readArguments();
    }

    private void loadBanner(){
        // Passes the banner container and a null second argument to AdManager.
        AdManager.getInstance().loadSplash(banner, null);
    }

    private void showAd(){
        // The callback gets this dialog, through which it can reach the listener via getCallback.
        AdManager.getInstance().show2(new AdShowCallback(this));
    }

    /**
     * Returns this, so a caller can chain newInstance(args).setCallback(listener).
     */
    public ResultDialog setCallback(ResultListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog. The two
     * boolean flags are written into the bundle the caller passed in, so that bundle is changed as
     * well.
     */
    public static ResultDialog newInstance(@NonNull Bundle args) {
        ResultDialog dialog = new ResultDialog();
        dialog.setCancelable(false);
        args.putBoolean(BUNDLE_KEY_WIDTH_MATCH, true);
        args.putBoolean(BUNDLE_KEY_HEIGHT_MATCH, true);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * dismissAllowingStateLoss does not throw when the fragment state has already been saved,
     * unlike dismiss.
     */
    private void showBackDialog() {
        if (this.backDialog != null && this.backDialog.isShowing()) {
            this.backDialog.dismissAllowingStateLoss();
        }

        this.backDialog = BackDialog.newInstance(null);
        // Shown through the child fragment manager, so the confirmation dialog belongs to this
        // dialog rather than to the activity.
        this.backDialog.setListener(new BackDialogListener(this)).show(this.getChildFragmentManager());
    }

    /**
     * Static accessor that lets the listener and callback classes read the private flow's callback
     * from a dialog reference.
     */
    public static ResultListener getCallback(ResultDialog dialog) {
        return dialog.callback;
    }

    /**
     * Implemented by the caller to react to replay or exit; this class only stores it.
     */
    public interface ResultListener{

        void onRestart();

        void onExit();

    }

    /**
     * Drives a decorative overlay: start adds a layout to a measured parent, animates an intro,
     * and hands off to posted runnables and listeners that call back in through the static
     * accessors. All timing values are fixed in the constructor except startDelay.
     */
    public static class BubbleAnimator {
        public final int popDuration;
        public final Context context;
        public final int startDelay;
        public final int fadeOutDelay;
        public final int scaleInDuration;
        public final int pathDuration;
        public final int removeDelay;
        public final int loopDuration;
        public final int stepDuration;
        public final int[] shapeImages;
        public final int[] frameImages;
        public final int[] bubbleImages;
        public final int[] flashFrames;
        public final int frameDuration;
        public final int frameDelay;
        public final int pulseDuration;
        public final int shortDelay;
        public final int fadeInDuration;
        public final int bubbleCount;
        public final int bubbleSize;
        public final int bounceCount;
        public final int maxScale;
        public final Random random;
        public final Handler handler;
        /**
         * Set true by start; spawnBubble and pulse return early while it is false, and setRunning
         * lets outside code change it.
         */
        public boolean running;
        /**
         * width and height hold the parent's measured size from start and bound the curves built
         * by createPath.
         */
        public int width;
        public int height;

        /**
         * context must be assigned before dp(30f) runs further down, because dp reads display
         * metrics from it.
         */
        public BubbleAnimator(Context context, int delay){
            this.context = context;
            startDelay = delay;

            // Bound to the main looper, so runnables posted through it may touch views.
            handler = new Handler(Looper.getMainLooper());
            random = new Random();

            loopDuration = 2000;
            stepDuration = 2000;

            shapeImages = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                    R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
            frameImages = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
            bubbleImages = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                    R.drawable.tooth_white, R.drawable.tooth_white_short};
            flashFrames = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                    R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};

            bubbleCount = 2;
            bounceCount = 4;
            maxScale = 4;
            pathDuration = 3000;
            bubbleSize = dp(30f);

            popDuration = 500;
            // 500 ms split over four fire frames gives 125 ms per frame.
            frameDuration = popDuration / frameImages.length;

            frameDelay = 150;
            pulseDuration = 500;

            fadeOutDelay = 1200;
            shortDelay = 300;
            fadeInDuration = 400;
            scaleInDuration = 1000;

            removeDelay = 1000;
        }

        /**
         * These static accessors expose the private state to the helper listener and runnable
         * classes.
         */
        public static Handler getHandler(BubbleAnimator animator) {
            return animator.handler;
        }

        public static int[] getFrameImages(BubbleAnimator animator) {
            return animator.frameImages;
        }

        public static int getPopDuration(BubbleAnimator animator) {
            return animator.popDuration;
        }

        public static int getFrameDuration(BubbleAnimator animator) {
            return animator.frameDuration;
        }

        public static int getBubbleCount(BubbleAnimator animator) {
            return animator.bubbleCount;
        }

        public static int getRemoveDelay(BubbleAnimator animator) {
            return animator.removeDelay;
        }

        public static Random getRandom(BubbleAnimator animator) {
            return animator.random;
        }

        public static boolean isRunning(BubbleAnimator animator) {
            return animator.running;
        }

        public static int getBounceCount(BubbleAnimator animator) {
            return animator.bounceCount;
        }

        public static int[] getShapeImages(BubbleAnimator animator) {
            return animator.shapeImages;
        }

        public static int getFadeInDuration(BubbleAnimator animator) {
            return animator.fadeInDuration;
        }

        /**
         * Returns the value it was given, so a caller can set and test running in one expression.
         */
        public static boolean setRunning(BubbleAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        public static void runAnimateFrames(BubbleAnimator animator, View view, int[] frames, int duration) {
            animator.animateFrames(view, frames, duration);
        }

        public static void runPulse(BubbleAnimator animator, View view) {
            animator.pulse(view);
        }

        public static void runSpawnBubble(BubbleAnimator animator, ViewGroup parent) {
            animator.spawnBubble(parent);
        }

        /**
         * running is set true even when the parent has not been measured yet; in that case width
         * or height is 0 and no overlay is added.
         */
        public void start(ViewGroup parent) {
            running = true;
            width = parent.getMeasuredWidth();
            height = parent.getMeasuredHeight();

            if (width != 0 && height != 0){
                RelativeLayout.LayoutParams layoutParams;
                // Inflated with a null root, so the layout params are supplied by hand below
                // before adding it to the parent.
                RelativeLayout animLayout = (RelativeLayout)RelativeLayout.inflate(context, 0, null);
                animLayout.setBackgroundColor(Color.GRAY);

                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                animLayout.setLayoutParams(layoutParams);
                parent.addView(animLayout);
                startIntro(animLayout);
                // The setup runnable fires startDelay ms after start, while the intro animation is
                // already running.
                handler.postDelayed(new BubbleSetupRunnable(this, parent, animLayout), startDelay);
            }
        }

        /**
         * The intro scales the mask up, lets the intro listener handle the two images, and posts
         * the mask's removal removeDelay ms before the main setup; for example, startDelay 3000
         * removes it at 2000 ms.
         */
        private void startIntro(ViewGroup animLayout) {
            View mask = animLayout.findViewById(0);
            ImageView largeImage = animLayout.findViewById(0);
            ImageView smallImage = animLayout.findViewById(0);
            mask.setScaleX(.1F);
            mask.setScaleY(.1F);
            ViewPropertyAnimator popAnimator = mask.animate();
            // Grows from 0.1 to full size over scaleInDuration (1000 ms).
            popAnimator.scaleX(1.0F).scaleY(1.0F).setDuration(scaleInDuration).setInterpolator(new LinearInterpolator());
            popAnimator.setListener(new BubbleIntroListener(this, largeImage, smallImage));
            mask.postDelayed(new BubbleRemoveRunnable(this, mask), startDelay - removeDelay);
            // The setup is posted to the layout's queue, so it runs after the current pass instead
            // of inside start.
            postSetup(animLayout);
            flashViews(animLayout);
        }
        /**
         * Each of the five views gets a looping six-frame flash at 150 ms per frame, which makes a
         * 900 ms cycle, plus one scale pulse.
         */
        private void flashViews(ViewGroup parent) {
            List<View> views = new ArrayList<>();
            views.add(parent.findViewById(0));
            views.add(parent.findViewById(0));
            views.add(parent.findViewById(0));
            views.add(parent.findViewById(0));
            views.add(parent.findViewById(0));
            Iterator<View> iterator = views.iterator();

            while(iterator.hasNext()) {
                View sparkle = iterator.next();
                animateFrames(sparkle, flashFrames, frameDelay);
                pulse(sparkle);
            }

        }

        /**
         * Five keyframes over 500 ms with a linear interpolator give four 125 ms segments: shrink
         * to 0.1, back to 1, dip to 0.6, back to 1.
         */
        private void pulse(View bubbleView) {
            if (!running) {
                return;
            }

            int delay = fadeOutDelay;
            AnimatorSet pulseSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubbleView, "scaleX", new float[]{1.0F, 0.1F, 1.0F, 0.6F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubbleView, "scaleY", new float[]{1.0F, 0.1F, 1.0F, 0.6F, 1.0F});
            pulseSet.play(scaleX).with(scaleY);
            pulseSet.setDuration(pulseDuration);
            pulseSet.setInterpolator(new LinearInterpolator());
            pulseSet.start();
            // The listener receives fadeOutDelay (1200 ms) for its delayed step after the pulse
            // ends.
            pulseSet.addListener(new DelayedHideListener(this, bubbleView, delay));
        }

        private void postSetup(ViewGroup parent) {
            parent.post(new BubblePostRunnable(this, parent));
        }

        /**
         * Each call adds one image to the parent and starts its own path animation; the spawn
         * listener receives the parent and the image.
         */
        private void spawnBubble(ViewGroup parent) {
            if (!running) {
                return;
            }
            ImageView bubble = new ImageView(context);
            parent.addView(bubble);

            // nextInt(4) yields 0 to 3, one index per tooth image, and the same index picks the
            // height ratio.
            int type = random.nextInt(bubbleImages.length);

            int width = bubbleSize;
            // With 30 dp at density 2 the width is 60 px; type 0 gives 60 * 457 / 188 = 145 px
            // after integer division.
            int height = scaleByType(type, width);

            bubble.setImageResource(bubbleImages[type]);

            bubble.setLayoutParams(new  RelativeLayout.LayoutParams(width, height));

            Path path = createPath(width, height);

            // scaleRate falls in [0, 4), the extra scale the image grows by during the first fifth
            // of its flight.
            float scaleRate = maxScale * random.nextFloat();
            Log.i("refresh", "scale="+scaleRate);
            PathScaleAnimation animation = new PathScaleAnimation(path, parent, bubble, scaleRate);
            animation.setDuration(pathDuration);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new BubbleSpawnListener(this, parent, bubble));
            bubble.startAnimation(animation);
        }

        // Applies the aspect ratio of the given image type to the width
        private int scaleByType(int type, int width) {
            // Multiplication comes before division to keep precision: 60 * 336 / 130 gives 155,
            // whereas 60 / 130 * 336 would give 0.
            switch (type) {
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
         * The curve starts below the bottom edge, in the right quarter of the width, and climbs:
         * each control point rises by up to half the height from the previous one. For height 1920
         * the start y is 1920 + 192 = 2112, and the end can reach 960 px above the top.
         */
        private Path createPath(int width, int height) {
            Path path = new Path();
            float startX = this.width - this.random.nextFloat() * this.width / 4.0F;
            path.moveTo(startX, this.height + this.height / 10);
            // Control x values fall in [0, width + dp(40) - dp(20)); at width 1080 and density 3
            // that range is [0, 1140).
            PointF p1 = new PointF(this.random.nextFloat() * (this.width + this.dp(40.0F) - this.dp(20.0F)), this.height - this.random.nextFloat() * this.height / 2.0F);
            PointF p2 = new PointF(this.random.nextFloat() * (this.width + this.dp(40.0F) - this.dp(20.0F)), p1.y - this.random.nextFloat() * this.height / 2.0F);
            PointF p3 = new PointF(this.random.nextFloat() * (this.width + this.dp(40.0F) - this.dp(20.0F)), p2.y - this.random.nextFloat() * this.height / 2.0F);
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            return path;
        }

        /**
         * Moves the target by writing a translation into the Transformation matrix, while scale
         * and alpha are set directly on the target view.
         */
        static class PathScaleAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;
            public final float scaleDelta;

            public PathScaleAnimation(Path path, View parent, View target, float scaleDelta) {
                this.pathMeasure = new PathMeasure(path, false);
                // The length is measured once here, so each frame only maps a fraction of it to a
                // position.
                this.pathLength = this.pathMeasure.getLength();
                this.target = target;
                // The hardware layer is set on the parent, not the target, so it stays on after
                // the animation ends.
                parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scaleDelta = scaleDelta;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix();
                // POSITION_MATRIX_FLAG translates the image along the curve without rotating it
                // to its tangent.
                this.pathMeasure.getMatrix(this.pathLength * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);
                // Scale rises linearly to 1 + scaleDelta over the first 20%: with scaleDelta 2 and
                // time 0.1, progress is 0.5 and scale is 2.0. After 0.2 it is no longer updated
                // and keeps its last value.
                if (interpolatedTime <= 0.2D) {
                    double progress = interpolatedTime / 0.2D;
                    this.target.setScaleX((float)(this.scaleDelta * progress) + 1.0F);
                    this.target.setScaleY((float)(this.scaleDelta * progress) + 1.0F);
                }

                // Alpha falls linearly over the last 20%: time 0.9 gives 0.5 and time 1.0 gives 0.
                if (interpolatedTime > 0.8D) {
                    this.target.setAlpha(1.0F - (interpolatedTime - 0.8F) / 0.2F);
                }

            }
        }

        /**
         * Adds 0.5 before the int cast to round to the nearest pixel: 30 dp at density 2.625 gives
         * 78.75 + 0.5, which truncates to 79.
         */
        public int dp(float value) {
            return (int)(value * context.getResources().getDisplayMetrics().density + 0.5F);
        }

        /**
         * All frames get the same duration, and setOneShot(false) makes the drawable loop until it
         * is replaced. The background is set before start so the drawable is attached to the view
         * when it begins.
         */
        private void animateFrames(View view, int[] frames, int duration) {
            AnimationDrawable drawable = new AnimationDrawable();
            int count = frames.length;

            for(int index = 0; index < count; ++index) {
                int frame = frames[index];
                drawable.addFrame(ContextCompat.getDrawable(context, frame), duration);
            }

            drawable.setOneShot(false);
            view.setBackgroundDrawable(drawable);
            drawable.start();
        }

    }

    /**
     * Runs the same overlay sequence as BubbleAnimator with the same constants, but reports to the
     * Sparkle listener and runnable classes instead of the Bubble ones.
     */
    public static class SparkleAnimator {
        public final int popDuration;
        public final Context context;
        public final int startDelay;
        public final int fadeOutDelay;
        public final int scaleInDuration;
        public final int pathDuration;
        public final int removeDelay;
        public final int loopDuration;
        public final int stepDuration;
        public final int[] shapeImages;
        public final int[] frameImages;
        public final int[] bubbleImages;
        public final int[] flashFrames;
        public final int frameDuration;
        public final int frameDelay;
        public final int pulseDuration;
        public final int shortDelay;
        public final int fadeInDuration;
        public final int bubbleCount;
        public final int bubbleSize;
        public final int bounceCount;
        public final int maxScale;
        public final Random random;
        public final Handler handler;
        public boolean running;
        public int width;
        public int height;

        /**
         * As above, dp(30f) depends on context having been assigned first.
         */
        public SparkleAnimator(Context context, int delay){
            this.context = context;
            startDelay = delay;

            handler = new Handler(Looper.getMainLooper());
            random = new Random();

            loopDuration = 2000;
            stepDuration = 2000;

            shapeImages = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                    R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
            frameImages = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
            bubbleImages = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                    R.drawable.tooth_white, R.drawable.tooth_white_short};
            flashFrames = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                    R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};

            bubbleCount = 2;
            bounceCount = 4;
            maxScale = 4;
            pathDuration = 3000;
            bubbleSize = dp(30f);

            popDuration = 500;
            // 125 ms per frame, from 500 ms over the four fire frames.
            frameDuration = popDuration / frameImages.length;

            frameDelay = 150;
            pulseDuration = 500;

            fadeOutDelay = 1200;
            shortDelay = 300;
            fadeInDuration = 400;
            scaleInDuration = 1000;

            removeDelay = 1000;
        }

        /**
         * Static accessors used by the Sparkle helper classes to read the animator's private
         * state.
         */
        public static int getBounceCount(SparkleAnimator animator) {
            return animator.bounceCount;
        }

        public static int getFadeInDuration(SparkleAnimator animator) {
            return animator.fadeInDuration;
        }

        public static int getBubbleCount(SparkleAnimator animator) {
            return animator.bubbleCount;
        }

        public static Handler getHandler(SparkleAnimator animator) {
            return animator.handler;
        }

        public static int getFrameDuration(SparkleAnimator animator) {
            return animator.frameDuration;
        }

        public static int[] getShapeImages(SparkleAnimator animator) {
            return animator.shapeImages;
        }

        public static int[] getFrameImages(SparkleAnimator animator) {
            return animator.frameImages;
        }

        public static boolean isRunning(SparkleAnimator animator) {
            return animator.running;
        }

        public static int getPopDuration(SparkleAnimator animator) {
            return animator.popDuration;
        }

        public static Random getRandom(SparkleAnimator animator) {
            return animator.random;
        }

        public static int getRemoveDelay(SparkleAnimator animator) {
            return animator.removeDelay;
        }

        public static boolean setRunning(SparkleAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        public static void runSpawnBubble(SparkleAnimator animator, ViewGroup parent) {
            animator.spawnBubble(parent);
        }

        public static void runAnimateFrames(SparkleAnimator animator, View view, int[] frames, int duration) {
            animator.animateFrames(view, frames, duration);
        }

        public static void runPulse(SparkleAnimator animator, View view) {
            animator.pulse(view);
        }

        /**
         * When the parent is unmeasured, running becomes true but nothing is added and no setup is
         * posted.
         */
        public void start(ViewGroup parent) {
            running = true;
            width = parent.getMeasuredWidth();
            height = parent.getMeasuredHeight();

            if (width != 0 && height != 0){
                RelativeLayout.LayoutParams layoutParams;
                RelativeLayout animLayout = (RelativeLayout)RelativeLayout.inflate(context, 0, null);
                animLayout.setBackgroundColor(Color.GRAY);

                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                animLayout.setLayoutParams(layoutParams);
                parent.addView(animLayout);
                startIntro(animLayout);
                // The setup runnable is posted on the main-looper handler after startDelay.
                handler.postDelayed(new SparkleSetupRunnable(this, parent, animLayout), startDelay);
            }
        }

        private void startIntro(ViewGroup animLayout) {
            View mask = animLayout.findViewById(0);
            ImageView largeImage = animLayout.findViewById(0);
            ImageView smallImage = animLayout.findViewById(0);
            mask.setScaleX(.1F);
            mask.setScaleY(.1F);
            ViewPropertyAnimator popAnimator = mask.animate();
            popAnimator.scaleX(1.0F).scaleY(1.0F).setDuration(scaleInDuration).setInterpolator(new LinearInterpolator());
            popAnimator.setListener(new SparkleIntroListener(this, largeImage, smallImage));
            // With startDelay 2500 the mask is removed after 1500 ms, which is removeDelay ahead
            // of the setup runnable.
            mask.postDelayed(new SparkleRemoveRunnable(this, mask), startDelay - removeDelay);
            postSetup(animLayout);
            flashViews(animLayout);
        }
        /**
         * Five views each loop six flash frames at 150 ms each and get one pulse.
         */
        private void flashViews(ViewGroup parent) {
            List<View> views = new ArrayList<>();
            views.add(parent.findViewById(0));
            views.add(parent.findViewById(0));
            views.add(parent.findViewById(0));
            views.add(parent.findViewById(0));
            views.add(parent.findViewById(0));
            Iterator<View> iterator = views.iterator();

            while(iterator.hasNext()) {
                View sparkle = iterator.next();
                animateFrames(sparkle, flashFrames, frameDelay);
                pulse(sparkle);
            }

        }

        /**
         * Returns at once when running is false, so no new pulse starts after the animator is
         * stopped.
         */
        private void pulse(View sparkleView) {
            if (!running) {
                return;
            }

            int delay = fadeOutDelay;
            AnimatorSet pulseSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(sparkleView, "scaleX", new float[]{1.0F, 0.1F, 1.0F, 0.6F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(sparkleView, "scaleY", new float[]{1.0F, 0.1F, 1.0F, 0.6F, 1.0F});
            pulseSet.play(scaleX).with(scaleY);
            pulseSet.setDuration(pulseDuration);
            pulseSet.setInterpolator(new LinearInterpolator());
            pulseSet.start();
            // SparklePulseListener receives the 1200 ms fadeOutDelay along with the view.
            pulseSet.addListener(new SparklePulseListener(this, sparkleView, delay));
        }

        private void postSetup(ViewGroup parent) {
            parent.post(new SparklePostRunnable(this, parent));
        }

        /**
         * The image is added to the parent first, then sized and given its drawable before its
         * animation starts.
         */
        private void spawnBubble(ViewGroup parent) {
            if (!running) {
                return;
            }
            ImageView bubble = new ImageView(context);
            parent.addView(bubble);

            int type = random.nextInt(bubbleImages.length);

            int width = bubbleSize;
            // At density 3 the width is 90 px; type 3 gives 90 * 297 / 140 = 190 px.
            int height = scaleByType(type, width);

            bubble.setImageResource(bubbleImages[type]);

            bubble.setLayoutParams(new  RelativeLayout.LayoutParams(width, height));

            Path path = createPath(width, height);

            // Random extra scale in [0, 4) applied during the first fifth of the flight.
            float scaleRate = maxScale * random.nextFloat();
            Log.i("refresh", "scale="+scaleRate);
            SparkleAnimator.PathScaleAnimation animation = new SparkleAnimator.PathScaleAnimation(path, parent, bubble, scaleRate);
            animation.setDuration(pathDuration);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new SparkleSpawnListener(this, parent, bubble));
            bubble.startAnimation(animation);
        }

        // Applies the aspect ratio of the given image type to the width
        private int scaleByType(int type, int width) {
            switch (type) {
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
         * Bounded by the animator's width and height fields from start: a start point below the
         * bottom, then three control points each up to half the height higher than the one before.
         */
        private Path createPath(int width, int height) {
            Path path = new Path();
            float startX = this.width - this.random.nextFloat() * this.width / 4.0F;
            path.moveTo(startX, this.height + this.height / 10);
            PointF p1 = new PointF(this.random.nextFloat() * (this.width + this.dp(40.0F) - this.dp(20.0F)), this.height - this.random.nextFloat() * this.height / 2.0F);
            PointF p2 = new PointF(this.random.nextFloat() * (this.width + this.dp(40.0F) - this.dp(20.0F)), p1.y - this.random.nextFloat() * this.height / 2.0F);
            PointF p3 = new PointF(this.random.nextFloat() * (this.width + this.dp(40.0F) - this.dp(20.0F)), p2.y - this.random.nextFloat() * this.height / 2.0F);
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            return path;
        }

        /**
         * Same path-and-scale animation as the bubble version; each spawned image gets its own
         * instance and its own PathMeasure.
         */
        static class PathScaleAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;
            public final float scaleDelta;

            public PathScaleAnimation(Path path, View parent, View target, float scaleDelta) {
                this.pathMeasure = new PathMeasure(path, false);
                this.pathLength = this.pathMeasure.getLength();
                this.target = target;
                // The hardware layer is set on the parent.
                parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scaleDelta = scaleDelta;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix();
                // POSITION_MATRIX_FLAG: translation only, with no rotation.
                this.pathMeasure.getMatrix(this.pathLength * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);
                // With scaleDelta 3 and time 0.05, progress is 0.25 and scale is 1.75; at time 0.2
                // it reaches 4.
                if (interpolatedTime <= 0.2D) {
                    double progress = interpolatedTime / 0.2D;
                    this.target.setScaleX((float)(this.scaleDelta * progress) + 1.0F);
                    this.target.setScaleY((float)(this.scaleDelta * progress) + 1.0F);
                }

                // For example, time 0.95 gives alpha 0.25.
                if (interpolatedTime > 0.8D) {
                    this.target.setAlpha(1.0F - (interpolatedTime - 0.8F) / 0.2F);
                }

            }
        }

        /**
         * Converts dp to pixels with nearest rounding through the +0.5 before truncation.
         */
        public int dp(float value) {
            return (int)(value * context.getResources().getDisplayMetrics().density + 0.5F);
        }

        /**
         * Builds a looping AnimationDrawable with equal frame times, installs it as the view's
         * background and starts it right away.
         */
        private void animateFrames(View view, int[] frames, int duration) {
            AnimationDrawable drawable = new AnimationDrawable();
            int count = frames.length;

            for(int index = 0; index < count; ++index) {
                int frame = frames[index];
                drawable.addFrame(ContextCompat.getDrawable(context, frame), duration);
            }

            drawable.setOneShot(false);
            view.setBackgroundDrawable(drawable);
            drawable.start();
        }

    }

}
