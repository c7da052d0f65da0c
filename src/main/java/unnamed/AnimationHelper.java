/*
 * Plays a timed overlay on a given ViewGroup. start adds a gray full-size layout, grows an intro
 * view, fades two image views, shrinks the intro view near the end, and removes the layout after
 * the constructor's variant milliseconds. Meanwhile, randomly chosen items float along random
 * cubic paths, scaling up and then fading out, and five views loop a frame animation together with
 * a repeating scale pulse. Every delayed step posts to one main-looper Handler, and the running
 * flag set by start gates each new float and pulse. The parent size saved in start feeds the path
 * builder.
 */
package unnamed;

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

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;
import com.fentalix.teethsurvival.base.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 动画帮助类
 */

public class AnimationHelper {


    /**
     * Resolves a color resource through the application instance from MyApp, so callers need no
     * Context of their own.
     */
    @ColorInt
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(MyApp.getInstance(), id);
    }

    /**
     * Holds the timing constants, random source, handler and overlay size for one overlay run;
     * build it with a Context and a total display time in milliseconds, then call start once the
     * parent has been measured.
     */
    public static class FloatingAnimator {
        // 기본 동작 시간
        public final int delayMs = 2000;
        // 생성자에서 받은 전체 표시 시간
        public final int variant;
        public final int durationMs = 2000;
        public final int bubbleFrames[] = {
                R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4
        };
        public final int[] bubbleImages = {
        };
        public final int frames[] = {
                R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6
        };
        /**
         * Order matters: scaleHeightForImage picks each height ratio by index into this array, so
         * reordering or adding entries changes the item heights.
         */
        public final int[] fishImages = {
                R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short
        };
        public final int repeatCount = 2;
        public final int sparkleCount = 4;
        //최대 배율(확대 설정)
        public final int scaleRange = 4;
        /**
         * Floating item width in pixels, converted from 30 dp in the constructor; at density 3
         * this is 90 px.
         */
        public final int itemWidth;
        /**
         * Length of one float along its path, and also the window across which scheduleLayout
         * spreads the spawns.
         */
        public final int fallDuration = 3000;
        public final Context context;
        /**
         * Milliseconds each frame shows in the looping background animation; six frames give a 900
         * ms cycle.
         */
        public final int frameDelay = 150;
        public final int frameDuration = durationMs / 4;
        public final int frameInterval = frameDuration / bubbleFrames.length;
        /**
         * A pulse lasts 500 ms and the next one starts pulseDelay (1200 ms) after it ends, so
         * pulses repeat about every 1700 ms.
         */
        public final int pulseDuration = 500;
        public final int pulseDelay = 1200;
        public final int fadeOutDuration = 300;
        public final int blinkDuration = 400;
        public final int viewAnimDuration = 1000;
        /**
         * Subtracted from the display time to start the shrink early; with variant 5000 the shrink
         * begins at 4000 ms and, lasting viewAnimDuration, ends about when the overlay is removed.
         */
        public final int shakeDuration = 1000;
        public final Random random;
        /**
         * Bound to the main looper, so every delayed spawn, pulse and removal runs on the UI
         * thread, where views may be changed.
         */
        public final Handler handler;
        /**
         * Set by start; addFloatingImage and pulse return without scheduling more work while it is
         * false.
         */
        public boolean running;
        /**
         * Parent size captured in start and read by createFloatingPath, so start must run before
         * any path is built.
         */
        public int width;
        public int height;

        public FloatingAnimator(Context context, int variant) {
            this.context = context;
            this.variant = variant;

            handler = new Handler(Looper.getMainLooper());
            random = new Random();
            itemWidth = dpToPx(30);
        }

        public void start(ViewGroup parentView) {
            running = true;

            // rootView의 너비와 높이를 가져옴.
            width = parentView.getMeasuredWidth();
            height = parentView.getMeasuredHeight();

            // A zero side means the parent has not been laid out yet; nothing is built, though
            // running is already set.
            if (width == 0 || height == 0) {
                return;
            }

            //애니메이션 리소스 설정
            RelativeLayout relativeLayout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            relativeLayout.setBackgroundColor(Color.GRAY);

            // match parentView
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Attached before the intro starts so that the views it animates and the items added
            // later are on screen.
            parentView.addView(relativeLayout);

            // perform initial intro animation
            startIntro(relativeLayout);

            // variant 후 레이아웃 제거
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removing the layout also detaches every floating item and pulsing view
                    // inside it.
                    parentView.removeView(relativeLayout);
                }
            }, variant);
        }

        //인트로 애니메이션 실행 부분
        private void startIntro(ViewGroup rootView) {
            final View phone = rootView.findViewById(0);
            final ImageView socket = (ImageView) rootView.findViewById(0);
            final ImageView oppo = (ImageView) rootView.findViewById(0);

            // Grows from 0.1 to its natural size 1.0 over viewAnimDuration (1000 ms).
            phone.setScaleX(0.1f);
            phone.setScaleY(0.1f);
            phone.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(viewAnimDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // If either image view is missing, neither one fades; the grow itself
                            // has already finished.
                            if (socket == null || oppo == null) {
                                return;
                            }
                            // Fades out over blinkDuration (400 ms); on end, the image is cleared
                            // and alpha is reset to 1, so the view keeps its place but shows
                            // nothing.
                            socket.animate().alpha(0).setDuration(blinkDuration).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    socket.clearAnimation();
                                    socket.setImageResource(0);
                                    socket.setAlpha(1f);
                                }
                            });
                            // Same fade-and-clear as socket, running in parallel with it.
                            oppo.animate().alpha(0).setDuration(blinkDuration).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    oppo.clearAnimation();
                                    oppo.setImageResource(0);
                                    oppo.setAlpha(1f);
                                }
                            });
                        }
                    });

            // Posted on the view itself rather than through the handler, shakeDuration before the
            // overlay's removal.
            phone.postDelayed(new Runnable() {
                @Override
                public void run() {
                    phone.clearAnimation();
                    // Reverses the intro grow back to 0.1 over viewAnimDuration, then sets GONE so
                    // the view no longer takes layout space.
                    phone.animate().scaleX(0.1f).scaleY(0.1f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            phone.setVisibility(View.GONE);
                        }
                    }).setDuration(viewAnimDuration).setInterpolator(new LinearInterpolator());
                }
            }, variant - shakeDuration);

            // Spawning and pulsing start right away, alongside the intro grow rather than after
            // it.
            scheduleLayout(rootView);
            pulseViews(rootView);
        }

        //연속적으로 아이템이 뜨는 모션
        private void scheduleLayout(final ViewGroup rootView) {
            // Posting to the root view defers the scheduling loop to a later pass of the UI
            // message queue instead of running it inside start.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    int elapsedFrames = 0;
                    for (int i = 0; i < fishImages.length; i++) {
                        // Copied into a final local so each runnable keeps its own index. The
                        // delay multiplies before dividing; with four images and 3000 ms it gives
                        // 0, 750, 1500 and 2250 ms.
                        final int cFrame = elapsedFrames++;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addFloatingImage(rootView);
                            }
                        }, cFrame * fallDuration / fishImages.length);
                    }
                }
            });
        }

        //경로를 따라 떠오르는 아이템 모션
        private void addFloatingImage(ViewGroup rootView) {
            if (!running) {
                return;
            }
            // Create Item as ImageView.
            ImageView animatedView = new ImageView(context);
            rootView.addView(animatedView);

            // Get Random Image
            int imageIndex = random.nextInt(fishImages.length);
            int imageId = fishImages[imageIndex];

            // Get Size.
            int width = itemWidth;
            // The same random index picks both the drawable and its height ratio, so the two stay
            // paired.
            int height = scaleHeightForImage(imageIndex, width);

            // Set ImageResource
            animatedView.setImageResource(fishImages[imageIndex]);

            // Setup LayoutParams
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            animatedView.setLayoutParams(params);

            // Add Animation
            Path path = createFloatingPath(width, height);
            // nextFloat is in [0, 1), so the extra scale falls in [0, 4); PathAnimation adds 1,
            // giving a peak scale from 1 up to just under 5.
            float scale = (float) (random.nextFloat() * scaleRange);
            Log.i("refresh", "scale=" + scale);
            Animation animation = new PathAnimation(path, rootView, animatedView, scale);
            animation.setDuration(fallDuration);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new FishAnimationListener(this, rootView, animatedView));
            animatedView.startAnimation(animation);
        }

        //이미지 높이 계산 (일치하는 값이 없으면 너비 그대로)
        private int scaleHeightForImage(int imageIndex, int scaledWidth) {
            // Multiplying before dividing keeps integer precision: width 90 with index 0 gives 90
            // * 457 / 188 = 218. Any index outside 0 to 3 leaves the height equal to the width.
            int calculatedHeight = scaledWidth;
            switch (imageIndex) {
                case 0:
                    calculatedHeight = scaledWidth * 457 / 188;
                    break;
                case 1:
                    calculatedHeight = scaledWidth * 336 / 130;
                    break;
                case 2:
                    calculatedHeight = scaledWidth * 324 / 130;
                    break;
                case 3:
                    calculatedHeight = scaledWidth * 297 / 140;
                    break;
            }
            return calculatedHeight;
        }

        // 이동 경로 생성
        private Path createFloatingPath(int itemWidth, int itemHeight) {
            Path path = new Path();
            // Start at
            int startY = height + height / 10;
            float startX = width - random.nextFloat() * width / 4;
            // The start lies a tenth of the height below the bottom edge, so height 1000 gives y
            // 1100; x lands in the right quarter, in (600, 800] for width 800.
            path.moveTo(startX, startY);


            // Each x is in [0, width + dpToPx(40) - dpToPx(20)), and each y is up to height/2
            // above the previous one; for height 1000, p1.y lies in (500, 1000] and p3.y between
            // about -500 and 1000.
            PointF p1 = new PointF(random.nextFloat() * (width + dpToPx(40) - dpToPx(20)),
                    height - random.nextFloat() * height / 2);
            PointF p2 = new PointF(random.nextFloat() * (width + dpToPx(40) - dpToPx(20)),
                    p1.y - random.nextFloat() * height / 2);
            PointF p3 = new PointF(random.nextFloat() * (width + dpToPx(40) - dpToPx(20)),
                    p2.y - random.nextFloat() * height / 2);

            // p1 and p2 only bend the curve; the path ends at p3.
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            return path;

        }

        //프레임 애니메이션과 펄스 시작
        private void pulseViews(ViewGroup parentView) {
            List<View> pulsingViews = new ArrayList<>();
            pulsingViews.add(parentView.findViewById(0));
            pulsingViews.add(parentView.findViewById(0));
            pulsingViews.add(parentView.findViewById(0));
            pulsingViews.add(parentView.findViewById(0));
            pulsingViews.add(parentView.findViewById(0));

            // Each view gets a looping background frame animation and its own pulse loop, both
            // started at once.
            for (View pulsingView : pulsingViews) {
                animateFrames(pulsingView, frames, frameDelay);
                pulse(pulsingView);
            }
        }

        //반복되는 펄스 애니메이션
        private void pulse(final View toPulse) {
            if (!running) {
                return;
            }

            final int delay = pulseDelay;

            AnimatorSet animatorSet = new AnimatorSet();
            // The keyframes are spaced evenly over 500 ms, so with the linear interpolator each
            // step takes 125 ms: shrink to 0.1, back to 1, dip to 0.6, back to 1.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(toPulse, "scaleX", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(toPulse, "scaleY", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
            animatorSet.play(anim1).with(anim2);
            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            // When the set ends, the next pulse is posted pulseDelay later, which makes the loop;
            // running is checked here and at the top of pulse, so clearing it stops the loop at
            // either point.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (!running) {
                        return;
                    }

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pulse(toPulse);
                        }
                    }, delay);
                }
            });
        }

        // 프레임 애니메이션
        private void animateFrames(View pulsingView, int[] frames, int durationPerImage) {
            // Each frame shows for durationPerImage ms; setOneShot(false) makes the frames loop,
            // and the drawable replaces the view's background.
            AnimationDrawable drawable = new AnimationDrawable();
            for (int resId : frames) {
                drawable.addFrame(ContextCompat.getDrawable(context, resId), durationPerImage);
            }
            drawable.setOneShot(false);
            pulsingView.setBackgroundDrawable(drawable);
            drawable.start();
        }

        /**
         * Adding 0.5 before truncating rounds non-negative values to the nearest pixel: 30 dp at
         * density 2.625 is 78.75, giving 79.
         */
        public int dpToPx(float dp) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
        }

        // 경로 애니메이션
        static class PathAnimation extends Animation {
            /**
             * Extra scale reached at 20% of the animation and held after that.
             */
            public final float scale;
            /**
             * Measured once in the constructor; pathLength is the full distance covered from time
             * 0 to 1.
             */
            public PathMeasure pathMeasure;
            public float pathLength;
            public View view;

            /**
             * Turns on a hardware layer for the whole root view, which covers every child drawn in
             * it, not only this item.
             */
            public PathAnimation(Path path, View rootView, View aview, float scale) {
                pathMeasure = new PathMeasure(path, false);
                pathLength = pathMeasure.getLength();
                view = aview;
                rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                this.scale = scale;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Fills the transformation matrix with the translation to the point at the current
                // fraction of the path length; POSITION_MATRIX_FLAG applies position only, with no
                // tangent rotation.
                Matrix matrix = t.getMatrix();
                pathMeasure.getMatrix(pathLength * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);
                // Scale ramps linearly from 1 at t = 0 to scale + 1 at t = 0.2; with scale 2, t =
                // 0.1 gives 2 and t = 0.2 gives 3.
                if (interpolatedTime <= 0.2) {
                    view.setScaleX((float) (scale * (interpolatedTime / 0.2)) + 1f);
                    view.setScaleY((float) (scale * (interpolatedTime / 0.2)) + 1f);
                }
                // Alpha falls linearly over the last 20%, so t = 0.9 gives 0.5 and t = 1 gives 0;
                // between 0.2 and 0.8 neither scale nor alpha changes.
                if (interpolatedTime > 0.8) {
                    view.setAlpha(1 - (interpolatedTime - 0.8f) / 0.2f);
                }
            }
        }
    }
}
