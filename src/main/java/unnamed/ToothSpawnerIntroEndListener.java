/*
 * Hands the ToothSpawner over from its intro to looping frames: when the intro animator ends,
 * playFrames starts on the flash and mask views at once.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * When the ToothSpawner intro ends, starts the looping frames of its flash and mask views.
 */
public class ToothSpawnerIntroEndListener implements Animator.AnimatorListener {
    public final SurvivalView.ToothSpawner owner;
    public final ImageView flash;
    public final ImageView mask;

    public ToothSpawnerIntroEndListener(SurvivalView.ToothSpawner owner, ImageView flash, ImageView mask) {
        this.owner = owner;
        this.flash = flash;
        this.mask = mask;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // flash gets the shape ids with getBounceDuration and mask the flyer ids with
        // getStepDelay. Both begin in this one callback even after a cancel, since onAnimationEnd
        // follows a cancel too.
        SurvivalView.ToothSpawner.playFrames(owner, flash, SurvivalView.ToothSpawner.getShapeResIds(owner), SurvivalView.ToothSpawner.getBounceDuration(owner));
        SurvivalView.ToothSpawner.playFrames(owner, mask, SurvivalView.ToothSpawner.getFlyerResIds(owner), SurvivalView.ToothSpawner.getStepDelay(owner));
    }
}
