/*
 * Provides an RxJava Observer base that keeps its upstream Disposable. When it is given a
 * Scheduler, it adds the Disposable there on subscribe and removes it on completion or error;
 * otherwise it disposes the Disposable directly. The nested RefreshAnimator runs an overlay
 * animation on the main thread. start measures the root view, adds a gray RelativeLayout, runs
 * startPulse (ring scale-up, a posted loop and looping frame animations on five views) and posts
 * BubbleRunnable after count milliseconds. addFlyer adds an ImageView that FlyAnimation moves
 * along a random cubic path while it grows and fades; the running flag gates both pulse and
 * addFlyer.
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
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    /**
     * 引用使用，能取消订阅链
     */
    public Disposable subscription;
    /**
     * Optional container: when non-null, the subscription is added to it in onSubscribe and
     * removed from it in onComplete, instead of being disposed here.
     */
    public Scheduler downstream;

    public BaseObserver() {
    }
    /**
     * Passing null behaves like the no-arg constructor, so onComplete then disposes the
     * subscription itself.
     */
    public BaseObserver(@Nullable  Scheduler downstream) {
        this.downstream=downstream;
    }

    /**
     * 有 downstream 时从其中移除订阅，否则直接取消订阅
     */
    @CallSuper
    @Override
    public void onComplete() {
        // With a container, removal is left to it and downstream is cleared, so a second
        // onComplete (for example onError after completion) falls through to the direct dispose
        // branch below.
        if(downstream!=null&&subscription!=null){
            downstream.remove(subscription);
            this.downstream=null;
            return;
        }
        // The isDisposed check skips a repeated dispose; before onSubscribe the subscription is
        // null and nothing happens.
        if(subscription!=null&&!subscription.isDisposed()){
            subscription.dispose();
        }
    }

    /**
     * 保存订阅，并加入 downstream
     */
    @CallSuper
    @Override
    public void onSubscribe(Disposable subscription) {
        // Must run before onComplete or onError for anything to be released, since both read this
        // field.
        this.subscription = subscription;
        if(this.downstream!=null){
            downstream.add(this.subscription);
        }
    }

    /**
     * Empty, so subclasses override only what they need; WelcomeObserver still calls it through
     * super.
     */
    @Override
    public void onNext(T t) {

    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        // Errors take the same release path as normal completion, so an overriding onError must
        // call super to free the subscription.
        onComplete();
    }

    public Disposable getSubscription() {
        return subscription;
    }

    /**
     * Durations and delays below are passed to setDuration or postDelayed, so they are
     * milliseconds; posted work runs on the UI thread through the main-looper Handler or
     * View.post.
     */
    public static class RefreshAnimator {
        public final Context context;
        public final Handler handler;
        public final Random random;
        public int viewHeight;
        public int viewWidth;
        public boolean running;
        /**
         * Used as a delay in milliseconds: BubbleRunnable is posted count ms after start, and
         * IntroFadeRunnable count - finalDelay ms after the ring starts growing.
         */
        public final int count;
        public final int[] frameIds;
        public final int[] bubbleIds;
        public final int[] imageIds;
        public final int[] flyerFrameIds;
        public final int stepCount = 2;
        public final int flyerCount = 4;
        /**
         * Upper bound of the random extra scale a flyer gains in its first 20%, so flyers grow
         * toward just under 5x at most.
         */
        public final int maxScale = 4;
        public final int flyDuration = 3000;
        public final int firstDuration = 2000;
        public final int secondDuration = 2000;

        public final int intervalMs = 500;
        public final int frameInterval; // 每一帧的播放间隔
        /**
         * Per-frame time for the flyerFrameIds loop in startBubbles; pulse uses a local variable
         * of the same name that holds shakeDelay instead.
         */
        public final int frameDuration = 150;
        public final int pulseDuration = 500;
        public final int shakeDelay = 1200;
        public final int fadeDuration = 300;
        public final int popDuration = 400;
        public final int scaleDuration = 1000;
        public final int finalDelay = 1000;
        /**
         * 30 dp in pixels, used as each flyer's width; at density 2.0 it is 60 px.
         */
        public final int bubbleSize;

        public RefreshAnimator(Context context, int count) {
            this.context = context;
            this.count = count;
            // Bound to the main looper, so BubbleRunnable runs on the UI thread, where views may
            // be changed.
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();
            this.bubbleIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                    R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
            this.frameIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
            this.imageIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                    R.drawable.tooth_white, R.drawable.tooth_white_short};
            this.flyerFrameIds=new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                    R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
            bubbleSize = dpToPx(30);
            // Four frame ids give 500 / 4 = 125 ms per frame; integer division drops any
            // remainder.
            frameInterval = intervalMs / frameIds.length;
        }

        /**
         * The static accessors below read private state or call private methods on the animator
         * passed as the first argument.
         */
        public static Random getRandom(RefreshAnimator animator) {
            return animator.random;
        }

        public static int getPopDuration(RefreshAnimator animator) {
            return animator.popDuration;
        }

        public static int getStepCount(RefreshAnimator animator) {
            return animator.stepCount;
        }

        public static Handler getHandler(RefreshAnimator animator) {
            return animator.handler;
        }

        public static int getFinalDelay(RefreshAnimator animator) {
            return animator.finalDelay;
        }

        public static int getIntervalMs(RefreshAnimator animator) {
            return animator.intervalMs;
        }

        public static int getFrameInterval(RefreshAnimator animator) {
            return animator.frameInterval;
        }

        public static boolean isRunning(RefreshAnimator animator) {
            return animator.running;
        }

        public static int[] getFrameIds(RefreshAnimator animator) {
            return animator.frameIds;
        }

        public static int[] getBubbleIds(RefreshAnimator animator) {
            return animator.bubbleIds;
        }

        public static int getFlyerCount(RefreshAnimator animator) {
            return animator.flyerCount;
        }

        /**
         * Returns its argument, so callers can set and test the flag in one expression.
         */
        public static boolean setRunning(RefreshAnimator animator, boolean running) {
            animator.running = running;
            return running;
        }

        public static void spawnFlyer(RefreshAnimator animator, ViewGroup container) {
            animator.addFlyer(container);
        }

        public static void playFrames(RefreshAnimator animator, View view, int[] frameIds, int duration) {
            animator.animateFrames(view, frameIds, duration);
        }

        public static void playPulse(RefreshAnimator animator, View view) {
            animator.pulse(view);
        }

        /**
         * Sets running first, so pulse and addFlyer are enabled even when the size check below
         * returns early.
         */
        public void start(final ViewGroup rootView) {
            running = true;
            viewWidth = rootView.getMeasuredWidth();
            viewHeight = rootView.getMeasuredHeight();
            // An unmeasured root, such as one before layout, has zero size; buildPath needs real
            // dimensions, so nothing is added.
            if (viewWidth == 0 || viewHeight == 0) return;

            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            // MATCH_PARENT (-1) in both directions makes the overlay cover the root, and adding it
            // last puts it above earlier children.
            layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            rootView.addView(layout);
            // startPulse runs synchronously and also starts the posted loop and the frame
            // animations of the bubble views.
            startPulse(layout);
            // With count 3000, BubbleRunnable runs 3 s after start.
            handler.postDelayed(new BubbleRunnable(this, rootView, layout), count);
        }

        /**
         * Returns at once when running is false, so a stopped animator starts no new pulse.
         */
        private void pulse(View view) {
            if (!running) return;
            // Hands shakeDelay (1200 ms) to ShakeListener under this local name.
            final int frameDuration = shakeDelay;

            AnimatorSet set = new AnimatorSet();
            // Five keyframes over pulseDuration with a linear interpolator give four 125 ms
            // segments: shrink to 10%, back to full size, to 60%, back to full size.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1, 0.1f, 1,0.6f, 1});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1, 0.1f, 1,0.6f, 1});
            set.play(scaleX).with(scaleY);
            set.setDuration(this.pulseDuration);
            set.setInterpolator(new LinearInterpolator());
            set.start();
            set.addListener(new ShakeListener(this, view, frameDuration));
        }

        /**
         * 以给定帧资源循环播放背景帧动画
         *
         */
        private void animateFrames(View view, int[] frameIds, int duration) {
            // Each frame stays for duration ms, so one cycle lasts frameIds.length * duration; six
            // flyerFrameIds at 150 ms loop every 900 ms.
            AnimationDrawable anim = new AnimationDrawable();
            int[] frames = frameIds;
            int frameCount = frameIds.length;

            for (int i = 0; i < frameCount; ++i) {
                anim.addFrame(ContextCompat.getDrawable(context, frames[i]), duration);
            }

            // Loops until it is replaced, and it replaces whatever background the view had before.
            anim.setOneShot(false);
            view.setBackgroundDrawable(anim);
            anim.start();
        }

        /**
         * Called immediately from startPulse; each of the five views gets a looping frame
         * background first and then its own pulse.
         */
        private void startBubbles(final ViewGroup container) {
            List<View> bubbleViews = new ArrayList<>();
            bubbleViews.add(container.findViewById(0));
            bubbleViews.add(container.findViewById(0));
            bubbleViews.add(container.findViewById(0));
            bubbleViews.add(container.findViewById(0));
            bubbleViews.add(container.findViewById(0));

            for (View v : bubbleViews) {
                this.animateFrames(v, flyerFrameIds, frameDuration);
                this.pulse(v);
            }
        }

        /**
         * Grows the ring from 10% scale, then schedules IntroFadeRunnable, the loop and the bubbles.
         * IntroFadeRunnable fires finalDelay earlier than the bubble phase started in start(). For
         * example, count 3000 gives 2000 ms, and a negative delay runs as soon as possible.
         */
        private void startPulse(final ViewGroup container) {
            //加载view
            View ringStart = container.findViewById(0);
            ImageView water = (ImageView) container.findViewById(0);
            ImageView waterBg = (ImageView) container.findViewById(0);

            //核心ringStart展开动画
            ringStart.setScaleX(0.1f);
            ringStart.setScaleY(0.1f);
            // A ViewPropertyAnimator starts on its own at the next frame, so no explicit start
            // call follows.
            ViewPropertyAnimator viewPropertyAnimator = ringStart.animate();
            // Grows from 0.1 to its natural size 1.0 over scaleDuration (1000 ms).
            viewPropertyAnimator.scaleX(1 - 0.0f);
            viewPropertyAnimator.scaleY(1 - 0.0f);
            viewPropertyAnimator.setDuration(this.scaleDuration);
            viewPropertyAnimator.setInterpolator(new LinearInterpolator());
            // PulseListener receives the two ImageViews looked up above for its callbacks.
            viewPropertyAnimator.setListener(new PulseListener(this, water, waterBg));
            ringStart.postDelayed(new IntroFadeRunnable(this, ringStart), count - finalDelay);
            // The loop and bubbles start right away rather than after the 1000 ms scale-up, so
            // they run alongside it.
            this.scheduleLoop(container);
            this.startBubbles(container);
        }

        /**
         * Adds one flyer per call; calls made after running becomes false add nothing.
         */
        private void addFlyer(final ViewGroup container) {
            if (!running) {
                return;
            }

            ImageView flyer = new ImageView(context);
            container.addView(flyer);
            // The index picks both the image and its height ratio in scaleHeight, so imageIds and
            // the switch cases must stay in the same order.
            int index = random.nextInt(imageIds.length);
            int width = imageIds[index];
            int height = bubbleSize;
            // Example: bubbleSize 60 px with index 0 gives 60 * 457 / 188 = 145 px after integer
            // division.
            int actualHeight = scaleHeight(index, height);
            flyer.setImageResource(imageIds[index]);
            // Width is bubbleSize and height is the ratio-scaled value.
            flyer.setLayoutParams(new RelativeLayout.LayoutParams(height, actualHeight));
            Path path = buildPath(height, actualHeight);
            // Random extra scale in [0, maxScale), which FlyAnimation applies during the first 20%
            // of the flight.
            float scale = random.nextFloat() * maxScale;
            Log.i("refresh", "scale=" + scale);
            FlyAnimation flyAnimation = new FlyAnimation(path, container, flyer, scale);
            flyAnimation.setDuration(flyDuration);
            flyAnimation.setInterpolator(new LinearInterpolator());
            // FlyListener receives the container and the flyer for its callbacks.
            flyAnimation.setAnimationListener(new FlyListener(this, container, flyer));
            flyer.startAnimation(flyAnimation);
        }

        /**
         * The path starts just below the bottom edge near the right side and climbs through three
         * random points.
         */
        private Path buildPath(int width, int height) {
            Path path = new Path();
            // startX lies in (3/4 * viewWidth, viewWidth]; with viewWidth 1080 that is 810 to
            // 1080.
            float startX = viewWidth - random.nextFloat() * viewWidth / 4;
            // viewHeight / 10 is integer division; viewHeight 1920 starts the path at y 2112,
            // below the view.
            path.moveTo(startX, viewHeight + viewHeight / 10);
            // x ranges over [0, viewWidth + 20 dp); each y is up to half the height above the
            // previous one, so for viewHeight 1920 the end point can reach y -960, above the top
            // edge.
            PointF pointF1 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), viewHeight - random.nextFloat() * viewHeight / 2);
            PointF pointF2 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), pointF1.y - random.nextFloat() * viewHeight / 2);
            PointF pointF3 = new PointF(random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)), pointF2.y - random.nextFloat() * viewHeight / 2);
            path.cubicTo(pointF1.x, pointF1.y, pointF2.x, pointF2.y, pointF3.x, pointF3.y);
            return path;
        }

        /**
         * Returns width scaled by a fixed height-to-width ratio for each imageIds index; any other
         * index keeps the width.
         */
        private int scaleHeight(int index, int width) {
            switch (index) {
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
         * View.post runs LoopRunnable on the UI thread after the current work, not inline.
         */
        private void scheduleLoop(final ViewGroup container) {
            container.post(new LoopRunnable(this, container));
        }

        public int dpToPx(float dp) {
            DisplayMetrics metrics = new DisplayMetrics();
            metrics = this.context.getResources().getDisplayMetrics();
            // Rounds half up: 30 dp at density 2.75 is 82.5 + 0.5, truncated to 83.
            return (int) (dp * metrics.density + 0.5f);
        }

        /**
         * Positions its view along a Path, growing the view in the first 20% of the time and
         * fading it in the last 20%.
         */
        static class FlyAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public final float scale;
            public View view;

            public FlyAnimation(Path path, View container, View view, float scale) {
                this.pathMeasure = new PathMeasure(path, false);
                this.pathLength = pathMeasure.getLength();
                this.view = view;
                container.setLayerType(2, null);
                this.scale = scale;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                Matrix matrix = t.getMatrix();
                // Linear interpolation makes distance proportional to elapsed time, so halfway
                // through the time means halfway along the path length.
                float distance = interpolatedTime * pathLength;
                pathMeasure.getMatrix(distance, matrix, 1);
                // Scale goes from 1 to 1 + scale; with scale 2 at time 0.1 it is 1 + 2 * 0.5 = 2.
                // After 0.2 it keeps its last value.
                if (interpolatedTime <= 0.2) {  //前20%逐渐放大
                    double scl = this.scale * (interpolatedTime / 0.2);
                    this.view.setScaleX((float) scl + 1);
                    this.view.setScaleY((float) scl + 1);
                }
                //后20%逐渐淡出
                if (interpolatedTime > 0.8) {
                    // Alpha falls from 1 to 0; time 0.9 gives 1 - 0.1 / 0.2 = 0.5.
                    this.view.setAlpha(1.0f - (interpolatedTime - 0.8f) / 0.2f);
                }
            }
        }
    }
}
