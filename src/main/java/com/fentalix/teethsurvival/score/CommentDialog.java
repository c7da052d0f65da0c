/*
 * A dialog fragment that collects a written comment. On submit it subscribes a SubmitObserver,
 * holding the fragment and its Scheduler, to a 1000 ms CountdownTicker observed on the main
 * thread. onSubmitSuccess shows a toast and closes the dialog. The submitting flag blocks repeat
 * submits and the close button while that wait runs, and the Scheduler created in onCreate is
 * disposed in onDestroy. The nested BubbleAnimator plays a timed overlay on a measured container:
 * a gray layout whose inner view scales in and out, looping frames and pulses on child views, and
 * tooth images flying along random rising curves until started is cleared.
 */
package com.fentalix.teethsurvival.score;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;
import com.fentalix.teethsurvival.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.CountdownTicker;
import unnamed.MainThreadScheduler;
import unnamed.Scheduler;
import unnamed.SubmitObserver;
import unnamed.ToastUtil;

public class CommentDialog extends BaseDialogFragment {

    public View closeButton;
    public View submitButton;
    public EditText commentInput;
    public List<ImageView> stars = new ArrayList<>();
    public int rating = 0;
    public boolean submitting = false; // 记录提交状态
    /**
     * Created in onCreate, so it exists before any click can reach submit; every SubmitObserver
     * receives this same object.
     */
    public Scheduler presenter;

    public static CommentDialog newInstance(Bundle bundle) {
        CommentDialog fragment = new CommentDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new Scheduler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must hold img_close, et_comment and txt_submit, because initViews and
        // bindClicks use them without null checks.
        return inflater.inflate(R.layout.dialog_comments, container, false);
    }

    @Override
    public void onDestroy() {
        this.submitting = false;
        // Disposes the Scheduler that each SubmitObserver was given, which ties that work to the
        // fragment's lifetime.
        this.presenter.dispose();
        super.onDestroy();
    }

    private void resetState() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs after initViews because the listeners are attached to the views found there.
        bindClicks();
    }

    private void initViews(View view) {
        closeButton = view.findViewById(R.id.img_close);
        commentInput = view.findViewById(R.id.et_comment);
        submitButton = view.findViewById(R.id.txt_submit);
    }

    private void bindClicks() {
        submitButton.setOnClickListener(v -> submit());
        closeButton.setOnClickListener(v -> {
            // While a submit is pending, taps on close are ignored, so this button cannot close
            // the dialog mid-submit.
            if(submitting) return;
            dismissAllowingStateLoss();
        });
    }

    private void submit() {
        if(submitting) return;
        // Clicks arrive on the main thread, so setting the flag before subscribing means a fast
        // double tap starts only one countdown.
        submitting = true;
        // observeOn moves delivery to the main thread, where the toast and the dismiss in
        // onSubmitSuccess have to run.
        CountdownTicker.countdown(1000L, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.main())
                .subscribe(new SubmitObserver(this, presenter));
    }

    private void onSubmitSuccess() {
        ToastUtil.showToast(R.string.comment_summit_success);
        // Unlike plain dismiss, this does not throw if the host has already saved its state when
        // the wait ends.
        this.dismissAllowingStateLoss();
    }

    /**
     * Static bridge that lets code outside the class reach the private onSubmitSuccess.
     */
    public static void dispatchSubmitSuccess(CommentDialog dialog) {
        dialog.onSubmitSuccess();
    }

    /**
     * 动画控制器
     */
    public static class BubbleAnimator {

        public final Context context;
        public final int delay;

        public final int count;

        public final int introDelay = 2000;
        public final int outroDelay = 2000;

        public final int[] icons = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] slots = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] images = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int[] frames = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};

        public final int limit = 4;
        public final int scaleFactor = 4;
        public final int bubbleDuration = 3000;
        public final int bubbleWidth;
        public final int stepDuration = 500;
        public final int interval;
        public final int frameDuration = 150;
        public final int pulseDuration = 500;
        public final int pulsePause = 1200;
        public final int fadeDuration = 300;
        public final int speed = 400;
        public final int introDuration = 1000;
        public final int delayLimit = 1000;

        /**
         * Bound to the main looper, so the delayed stop, respawn and pulse tasks all change views
         * on the UI thread.
         */
        public final Handler handler;
        public final Random random = new Random();

        public int viewWidth;
        public int viewHeight;
        /**
         * Set by start and cleared by its delayed task; while it is false, spawnBubble and pulse
         * return without starting anything.
         */
        public boolean started;

        public BubbleAnimator(Context context, int delay) {
            this.count = 2;
            this.context = context;
            this.delay = delay;
            this.handler = new Handler(Looper.getMainLooper());
            // dpToPx reads the display density through context, which is assigned above; at
            // density 3.0, 30 dp becomes 90 px.
            this.bubbleWidth = dpToPx(30);
            this.interval = stepDuration / slots.length;
        }

        /**
         * Gives outside code the same main-looper queue that this animator posts its timed work
         * to.
         */
        public static Handler getHandler(BubbleAnimator animator) {
            return animator.handler;
        }

        /**
         * Must follow measurement. A zero width or height leaves started true but adds nothing and
         * schedules no stop.
         */
        public void start(ViewGroup container) {
            started = true;
            viewWidth = container.getMeasuredWidth();
            viewHeight = container.getMeasuredHeight();
            if(viewWidth == 0 || viewHeight == 0) return;

            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            container.addView(layout);

            this.showIntro(layout);

            // After delay ms, ends the chains by clearing started and drops the overlay together
            // with all bubbles still inside it.
            handler.postDelayed(() -> {
                started = false;
                container.removeView(layout);
            }, delay);
        }

        private void showIntro(ViewGroup container) {

            View layoutContainer = container.findViewById(0);
            ImageView anchor = container.findViewById(0);
            ImageView background = container.findViewById(0);

            layoutContainer.setScaleX(0.1f);
            layoutContainer.setScaleY(0.1f);

            // Grows from 0.1 to its natural size, 1.0.
            layoutContainer.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(introDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override public void onAnimationStart(Animator animator) {}
                        @Override public void onAnimationEnd(Animator animator) {
                            startFrames(anchor, icons, interval);
                            startFrames(background, icons, interval);
                        }
                        @Override public void onAnimationCancel(Animator animator) {}
                        @Override public void onAnimationRepeat(Animator animator) {}
                    });
            // The shrink is set to finish as the layout is removed: with delay 3000 it starts at
            // 2000 ms and runs 1000 ms. A delay below 1000 gives a negative wait that runs at
            // once.
            layoutContainer.postDelayed(() -> {
                layoutContainer.animate()
                        .scaleX(0.1f)
                        .scaleY(0.1f)
                        .setDuration(delayLimit)
                        .setInterpolator(new LinearInterpolator());
            }, delay - delayLimit);
            scheduleRefresh(container);
            animateViews(container);
        }

        private void animateViews(ViewGroup container) {
            // Five looked-up views each loop six flash frames at 150 ms, a 900 ms cycle, and start
            // their own pulse chain.
            for (View v : new ArrayList<View>() {{
                add(container.findViewById(0));
                add(container.findViewById(0));
                add(container.findViewById(0));
                add(container.findViewById(0));
                add(container.findViewById(0));
            }}) {
                startFrames(v, frames, frameDuration);
                pulse(v);
            }
        }

        private void spawnBubble(final ViewGroup container) {

            // Only this check ends the self-rescheduling loop set up in onAnimationEnd.
            if(!started) return;

            ImageView bubble = new ImageView(context);
            container.addView(bubble);

            int index = random.nextInt(images.length);
            int imageWidth = bubbleWidth;
            // The height follows the chosen image's ratio: at 90 px wide, index 2 gives 90 * 324 /
            // 130 = 224 px and index 3 gives 90 * 297 / 140 = 190 px.
            int imageHeight = this.scaleByAspect(index, imageWidth);

            bubble.setImageResource(images[index]);
            bubble.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));

            Path path = this.buildPath(imageWidth, imageHeight);

            // Lies in [0, 4); at the end of the growth phase the bubble is drawn at 1 + scale
            // times its size.
            float scale = random.nextFloat() * scaleFactor;
            Log.i("refresh", "scale="+scale);
            PathAnimation animation = new PathAnimation(path, container, bubble, scale );

            animation.setDuration(bubbleDuration);
            animation.setInterpolator(new LinearInterpolator());

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is deferred to a later loop pass instead of taking the view out
                    // inside its own end callback.
                    container.post(() -> container.removeView(bubble));
                    // Exactly one replacement is scheduled, 0 to 399 ms later, so each chain keeps
                    // one bubble alive at a time.
                    handler.postDelayed(() -> spawnBubble(container), random.nextInt(speed));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bubble.startAnimation(animation);
        }

        private void scheduleRefresh(ViewGroup container) {
            // Starts three bubble chains on the next pass; spawnBubble checks started itself, so
            // the extra check here guards only the third.
            container.post(() -> {
                spawnBubble(container);
                spawnBubble(container);
                if(started) spawnBubble(container);
            });
        }

        // Derives the height from the width using the aspect ratio of the chosen image.
        private int scaleByAspect(int index, int size) {
            // Products come before division so integer math keeps precision: index 1 at 90 px
            // gives 336 * 90 / 130 = 232. Any other index returns the size unchanged.
            switch (index){
                case 0: size =  size * 457/188; break;
                case 1: size =  336 * size / 130; break;
                case 2: size = size * 324 / 130; break;
                case 3: size = size * 297 / 140; break;
                default: break;
            }
            return  size;
        }


        private void pulse(final View view) {

            if(!started) return;

            AnimatorSet animatorSet = new AnimatorSet();

            // Five evenly spaced keyframes give four 125 ms steps in 500 ms: down to 0.1, back to
            // 1, down to 0.6, back to 1.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.1f, 1.0f, 0.6f, 1.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.1f, 1.0f, 0.6f, 1.0f);

            animatorSet.play(scaleXAnim).with(scaleYAnim);
            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();

            // Attached after start yet still fires, since the end comes later on this same thread.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation)
                {

                    // Waits 1200 ms between 500 ms pulses; the started check at the top stops the
                    // chain.
                    handler.postDelayed(() -> pulse(view), pulsePause);

                }
            });
        }

        private Path buildPath(int width, int height) {
            Path path = new Path();
            // x starts within the rightmost quarter: for viewWidth 720 it falls between 540 and
            // 720.
            float startX = viewWidth - random.nextFloat() * viewWidth / 4.f;
            // The extra tenth uses integer division: for viewHeight 1280 the start y is 1408, just
            // below the visible area.
            float startY = viewHeight + viewHeight / 10;
            path.moveTo(startX, startY);
            // Each point rises up to half the height above the one before, so the curve climbs and
            // may end above the top. x ranges from 0 to about viewWidth plus 20 dp.
            PointF controlPoint1 = new PointF(
                    random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    viewHeight - random.nextFloat() * viewHeight / 2.f);
            PointF controlPoint2 = new PointF(
                    random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    controlPoint1.y - random.nextFloat() * viewHeight / 2.f);
            PointF endPoint = new PointF(
                    random.nextFloat() * (viewWidth + dpToPx(40) - dpToPx(20)),
                    controlPoint2.y - random.nextFloat() * viewHeight / 2.f);
            path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
            return path;
        }

        static class PathAnimation extends Animation {
            public PathMeasure pathMeasure;
            public float pathLength;
            public  View target;

            public final float scale;

            public PathAnimation(Path path, View container, View target, float scale) {

                // Measured open, with forceClosed false, so no closing segment back to the start
                // is counted.
                this.pathMeasure = new PathMeasure(path, false);
                //获取路径总长度
                this.pathLength = pathMeasure.getLength();
                this.target = target;
                // Sets a hardware layer on the whole container each time a bubble is created; the
                // setting is never reverted here.
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.scale = scale;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // getMatrix writes into this matrix in place, so the translation becomes the
                // transformation used for drawing.
                Matrix matrix = transformation.getMatrix();
                //当前运动位置 = 总长度 * 乘上 [0-1] 内的一个值，根据 interpolatedTime 的变化而变化
                pathMeasure.getMatrix(interpolatedTime * pathLength, matrix,
                        PathMeasure.POSITION_MATRIX_FLAG);
                // Growth covers t up to 0.2: with scale 3 at t = 0.05 the view scale is 3 * 0.25 +
                // 1 = 1.75. Later frames leave it at the last value.
                if(interpolatedTime <= 0.2 ) {
                    target.setScaleX((float) (scale * (interpolatedTime/ 0.2)) + 1);
                    target.setScaleY((float) (scale * (interpolatedTime/ 0.2)) + 1);
                }

                // Fades out over the final fifth of the flight: t = 0.85 gives alpha 0.75,
                // reaching 0 at t = 1.
                if(interpolatedTime > 0.8) {
                    target.setAlpha(1 - (interpolatedTime - 0.8f)/0.2f );
                }
            }
        }


        /**
         * Makes a new endlessly looping AnimationDrawable for the view; each call replaces the
         * background that an earlier call set.
         */
        private void startFrames(View v, int[] frames, int duration) {
            AnimationDrawable frameAnim = new AnimationDrawable();

            for (int frame : frames) {
                frameAnim.addFrame( ContextCompat.getDrawable(context, frame), duration);
            }
            frameAnim.setOneShot(false);
            v.setBackgroundDrawable(frameAnim);
            frameAnim.start();
        }

        /**
         * The 0.5 rounds positive results to the nearest pixel: 30 dp at density 1.5 is exactly
         * 45.
         */
        public int dpToPx(float dp) {
            return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
        }
    }
}
