/*
 * Plays a timed overlay animation over a parent ViewGroup. start inflates a gray full-size layout,
 * and animateIntro grows its exposure view, loops flash frames on five frame views and pulses
 * them, while addFloatingImage sends a random image up along a random cubic curve. Timing runs
 * through a main-looper Handler and view posts. Helper classes such as ScaleEndListener,
 * PulseListener, PostLayoutTask and RemoveLayoutTask reach the animator through its static
 * accessors and bridges. The started flag is shared state: pulseView and addFloatingImage return
 * at once while it is false, so clearing it stops new pulses and images.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FloatingAnimations implements Serializable
{
      public static class FloatingImageAnimator
      {
            public final Context context;
            /**
             * Lifetime of the overlay in ms: RemoveLayoutTask is posted this long after start, and
             * ShowViewTask delay - maxDelay ms after the intro begins.
             */
            public final int delay;
            public final Random random;
            /**
             * Created on the main looper, so every task it posts runs on the UI thread.
             */
            public final Handler handler;
            public final int introDuration;
            public final int initialDelay;
            public final int animationDuration;
            public final int repeatCount;
            public final int[] imageIds;
            public final int[] trailIds;
            public final int[] frameIds;
            public final int[] pulseFrameIds;
            /**
             * Width in pixels of each flying image, from 30 dp at the device density.
             */
            public final int imageSize;
            /**
             * Upper bound of the random extra growth handed to PathAnimation.
             */
            public final int maxScale;
            public final int maxFrames;
            public final int pulseStartDelay;
            public final int pulseDuration;
            public final int clearDelay;
            public final int fadeDelay;
            /**
             * fadeDelay split evenly over the trail frames: 500 / 4 = 125 ms.
             */
            public final int interval;
            public final int frameDuration;
            public final int ringDuration;
            public final int maxDelay;
            public final int scaleDuration;
            /**
             * Set by start and by setStarted; pulseView and addFloatingImage check it before doing
             * any work.
             */
            public boolean started;
            /**
             * Measured size of the parent at start; createPath uses it, together with height, to
             * place every curve.
             */
            public int width;
            public int height;
            
            /**
             * Moves the target along a path through the Transformation matrix, scaling it up in
             * the first 20% of the run and fading it out in the last 20%.
             */
            static class PathAnimation extends Animation
            {
                  public final float maxScale;
                  public PathMeasure pathMeasure;
                  public View target;
                  public float pathLength;
                  
                  public PathAnimation(final Path path, final View parent, final View target, final float maxScale)
                  {
                        // Measured as an open curve, so pathLength is the length of the curve
                        // alone, with no closing segment.
                        this.pathMeasure = new PathMeasure(path, false);
                        this.pathLength = this.pathMeasure.getLength();
                        this.target = target;
                        parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        this.maxScale = maxScale;
                  }
                  
                  @Override
                  public void applyTransformation(final float interpolatedTime, final Transformation t)
                  {
                        final Matrix matrix = t.getMatrix();
                        // Distance along the path grows linearly with time: halfway through a path
                        // of length 800, the matrix translates to the point at 400.
                        // POSITION_MATRIX_FLAG sets only translation, so the view never turns
                        // along the curve.
                        this.pathMeasure.getMatrix(interpolatedTime * this.pathLength, matrix, PathMeasure.POSITION_MATRIX_FLAG);
                        if (interpolatedTime > 0.8)
                        {
                              // Alpha falls from 1 to 0 over the last fifth: at time 0.9 it is 1 -
                              // 0.1 / 0.2 = 0.5.
                              this.target.setAlpha(1 - (interpolatedTime - 0.8f) / 0.2f);
                        }
                        if (interpolatedTime <= 0.2)
                        {
                              // Scale rises from 1 to 1 + maxScale over the first fifth and then
                              // holds. With maxScale 2, time 0.1 gives 1 + 2 * 0.5 = 2. Both axes
                              // are set on the view itself, so the size outlasts this
                              // transformation.
                              this.target.setScaleX(1f + (float) (this.maxScale * (interpolatedTime / 0.2)));
                              this.target.setScaleY(1f + (float) (this.maxScale * (interpolatedTime / 0.2)));
                        }
                  }
            }
            
            /**
             * Only context and delay come from the caller. Every other timing and drawable set is
             * fixed here, and imageSize depends on the screen density through dpToPx.
             */
            public FloatingImageAnimator(final Context context, final int delay)
            {
                  this.context = context;
                  this.delay = delay;
                  this.handler = new Handler(Looper.getMainLooper());
                  this.random = new Random();
                  this.initialDelay = 2000;
                  this.introDuration = 2000;
                  this.animationDuration = 3000;
                  this.imageIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                          R.drawable.tooth_white, R.drawable.tooth_white_short};
                  this.repeatCount = 2;
                  this.pulseFrameIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                          R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
                  this.frameIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                          R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
                  this.maxFrames = 4;
                  this.trailIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
                  this.maxScale = 4;
                  this.imageSize = this.dpToPx(30);
                  this.fadeDelay = 500;
                  this.interval = this.fadeDelay / this.trailIds.length;
                  this.frameDuration = 150;
                  this.pulseDuration = 500;
                  this.pulseStartDelay = 1200;
                  this.clearDelay = 300;
                  this.ringDuration = 400;
                  this.scaleDuration = 1000;
                  this.maxDelay = 1000;
                
            }
            
            // Accessors used by the animation callbacks.
            public static Random getRandom(FloatingImageAnimator animator)
            {
                  return animator.random;
            }
            
            public static int getRingDuration(FloatingImageAnimator animator)
            {
                  return animator.ringDuration;
            }
            
            public static int getRepeatCount(FloatingImageAnimator animator)
            {
                  return animator.repeatCount;
            }
            
            public static Handler getHandler(FloatingImageAnimator animator)
            {
                  return animator.handler;
            }
            
            public static int getMaxDelay(FloatingImageAnimator animator)
            {
                  return animator.maxDelay;
            }
            
            public static int getFadeDelay(FloatingImageAnimator animator)
            {
                  return animator.fadeDelay;
            }
            
            public static int getInterval(FloatingImageAnimator animator)
            {
                  return animator.interval;
            }
            
            public static boolean isStarted(FloatingImageAnimator animator)
            {
                  return animator.started;
            }
            
            public static int[] getTrailIds(FloatingImageAnimator animator)
            {
                  return animator.trailIds;
            }
            
            public static int[] getFrameIds(FloatingImageAnimator animator)
            {
                  return animator.frameIds;
            }
            
            public static int getMaxFrames(FloatingImageAnimator animator)
            {
                  return animator.maxFrames;
            }
            
            /**
             * Returns the value it stored, so a caller can set the flag and test it in one
             * expression.
             */
            public static boolean setStarted(FloatingImageAnimator animator, boolean started)
            {
                  animator.started = started;
                  return started;
            }
            
            /**
             * Static bridges that let the helper classes call the private methods with an explicit
             * animator.
             */
            public static void addFloatingImage(FloatingImageAnimator animator, ViewGroup parent)
            {
                  animator.addFloatingImage(parent);
            }
            
            public static void playFrames(FloatingImageAnimator animator, View view, int[] frameIds, int duration)
            {
                  animator.playFrames(view, frameIds, duration);
            }
            
            public static void pulseView(FloatingImageAnimator animator, View view)
            {
                  animator.pulseView(view);
            }
            
            /**
             * started is set before the size check, so it stays true even when the parent is not
             * yet measured and nothing is added.
             */
            public void start(ViewGroup parent)
            {
                  this.started = true;
                  
                  this.width = parent.getMeasuredWidth();
                  this.height = parent.getMeasuredHeight();
                  // A parent that has not been laid out reports 0, and this call then adds no
                  // overlay and schedules nothing.
                  if (width != 0 && height != 0)
                  {
                        // Inflated without a root, so the layout params set next decide its size,
                        // and it fills the parent.
                        final RelativeLayout view = (RelativeLayout) RelativeLayout.inflate(this.context, R.layout.layout_floating_images, null);
                        view.setBackgroundColor(Color.GRAY);
                        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        parent.addView(view);
                        this.animateIntro(view);
                        // RemoveLayoutTask gets both the parent and the overlay and runs delay ms
                        // after start.
                        this.handler.postDelayed(new RemoveLayoutTask(this, parent, view), this.delay);
                  }
            }
            
            /**
             * Starts the exposure scale-up, which passes icon and ring to ScaleEndListener. It
             * also posts the layout task and starts the frame views, so all three begin together.
             */
            private void animateIntro(final ViewGroup view)
            {
                  final View exposure = view.findViewById(R.id.exposure);
                  final ImageView icon = (ImageView) view.findViewById(R.id.icon);
                  final ImageView ring = (ImageView) view.findViewById(R.id.ring);
                  exposure.setScaleX(0.1f);
                  exposure.setScaleY(0.1f);
                  // Grows from 0.1 to its natural size 1.0 over scaleDuration.
                  exposure.animate().scaleX(1f).scaleY(1f).setDuration(this.scaleDuration).setInterpolator(new LinearInterpolator()).setListener(new ScaleEndListener(this, icon, ring));
                  // With maxDelay 1000, a delay of 5000 posts ShowViewTask 4000 ms later, and so
                  // 1000 ms before RemoveLayoutTask.
                  exposure.postDelayed(new ShowViewTask(this, exposure), this.delay - this.maxDelay);
                  this.scheduleAnimation(view);
                  this.animateViews(view);
            }
            
            /**
             * Builds an AnimationDrawable that shows each frame for duration ms and makes it the
             * view background, replacing any earlier one. Six flash frames at 150 ms give a 900 ms
             * cycle.
             */
            private void playFrames(final View view, final int[] frameIds, final int duration)
            {
                  final AnimationDrawable animation = new AnimationDrawable();
                  for (int i :frameIds)
                  {
                        animation.addFrame(ContextCompat.getDrawable(this.context, i), duration);
                  }
                  // Loops the frames for as long as the drawable stays the view background.
                  animation.setOneShot(false);
                  view.setBackgroundDrawable(animation);
                  animation.start();
            }
            
            /**
             * Returns at once while started is false. Otherwise it scales the frame through 1,
             * 0.1, 1, 0.6 and back to 1 over pulseDuration, which gives each of the four even legs
             * 125 ms of the 500. PulseListener receives the frame and pulseStartDelay.
             */
            private void pulseView(final View frame)
            {
                  if(!this.started)
                  {
                        return;
                  }
                  final int delay = this.pulseStartDelay;
                  final AnimatorSet animator = new AnimatorSet();
                  final ObjectAnimator animatorX = ObjectAnimator.ofFloat(frame, "scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
                  final ObjectAnimator animatorY = ObjectAnimator.ofFloat(frame, "scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
                  animator.play(animatorX).with(animatorY);
                  animator.setDuration(this.pulseDuration);
                  animator.setInterpolator(new LinearInterpolator());
                  animator.start();
                  animator.addListener(new PulseListener(this, frame, delay));
            }
            
            /**
             * The task runs later on the UI thread, not inside this call.
             */
            private void scheduleAnimation(ViewGroup parent)
            {
                  parent.post(new PostLayoutTask(this, parent));
            }
            
            /**
             * Each of the five frame views gets the same looping flash frames and its own pulse.
             */
            private void animateViews(final ViewGroup parent)
            {
                  final List<View> views = new ArrayList<>();
                  views.add(parent.findViewById(R.id.frame_1));
                  views.add(parent.findViewById(R.id.frame_2));
                  views.add(parent.findViewById(R.id.frame_3));
                  views.add(parent.findViewById(R.id.frame_4));
                  views.add(parent.findViewById(R.id.frame_5));
                  for (View view : views)
                  {
                        this.playFrames(view, pulseFrameIds, frameDuration);
                        this.pulseView(view);
                  }
                  
            }
            
            /**
             * Adds one ImageView with a random image, imageSize wide and scaled in height, and
             * flies it along a fresh random path for animationDuration ms.
             * FloatingImageFlightEndListener gets the parent and the image. Nothing is added while
             * started is false.
             */
            private void addFloatingImage(ViewGroup parent)
            {
                  if (!this.started)
                  {
                        return;
                  }
                  final ImageView image = new ImageView(this.context);
                  parent.addView(image);
                  
                  // One index picks both the drawable and the height ratio, so the two always
                  // match.
                  int i = random.nextInt(this.imageIds.length);
                  int imageId = this.imageIds[i];
                  int width = this.imageSize;
                  int height = this.scaleHeight(i, width);
                  
                  image.setImageResource(this.imageIds[i]);
                  image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                  
                  Path path = createPath(width, height);
                  // Extra growth in [0, 4). PathAnimation adds 1, so an image peaks at between 1
                  // and 5 times its size.
                  float scale = this.random.nextFloat() * this.maxScale;
                  Log.i("refresh", "scale=" + scale);
                  final Animation animation = new PathAnimation(path, parent, image, scale);
                  animation.setDuration(this.animationDuration);
                  animation.setInterpolator(new LinearInterpolator());
                  animation.setAnimationListener(new FloatingImageFlightEndListener(this,parent,image));
                  image.startAnimation(animation);
            }
            
            /**
             * Builds one cubic curve that rises from below the parent. For a 1000 by 2000 parent,
             * the start lies at x in (750, 1000] and y = 2000 + 200 = 2200. Each later point lies
             * up to height / 2 above the one before, so the end can reach y = -1000, above the top
             * edge.
             */
            private Path createPath(int width, int height)
            {
                  final Path path = new Path();
                  final PointF start = new PointF(this.width - this.random.nextFloat() * this.width / 4
                          , this.height + this.height / 10);
                  path.moveTo(start.x, start.y);
                  // Every x after the start is random in [0, width + 20 dp), the span from
                  // dpToPx(40) - dpToPx(20), so points may fall slightly past the right edge.
                  PointF cont1Point1 = new PointF(this.random.nextFloat() * (this.width + this.dpToPx(40) - this.dpToPx(20))
                          , this.height - this.random.nextFloat() * this.height / 2);
                  PointF cont1Point2 = new PointF(this.random.nextFloat() * (this.width + this.dpToPx(40) - this.dpToPx(20))
                          , cont1Point1.y - this.random.nextFloat() * this.height / 2);
                  PointF end = new PointF(this.random.nextFloat() * (this.width + this.dpToPx(40) - this.dpToPx(20))
                          , cont1Point2.y - this.random.nextFloat() * this.height / 2);
                  path.cubicTo(cont1Point1.x, cont1Point1.y, cont1Point2.x, cont1Point2.y, end.x, end.y);
                  return path;
                  
            }
            
            // Height from the aspect ratio of variants 0 to 3; any other value keeps the width.
            private int scaleHeight(int i, int width)
            {
                  int height = width;
                  switch (i)
                  {
                        case 0:
                        {
                              // Multiplies before dividing, to keep precision in integer math: a
                              // width of 90 gives 41130 / 188 = 218.
                              height = width * 457 / 188;
                              break;
                        }
                        case 1:
                        {
                              height = width * 336 / 130;
                              break;
                        }
                        case 2:
                        {
                              height = width * 324 / 130;
                              break;
                        }
                        case 3:
                        {
                              height = width * 297 / 140;
                              break;
                        }
                  }
                  return height;
            }
            
            /**
             * Rounds to the nearest pixel by adding 0.5 before truncating: 30 dp at density 2.75
             * gives 82.5 + 0.5 = 83.
             */
            public int dpToPx(final float dips)
            {
                  final DisplayMetrics metrics = new DisplayMetrics();
                  return (int) (dips * this.context.getResources().getDisplayMetrics().density + 0.5f);
            }
      }
}
