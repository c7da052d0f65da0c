/*
 * Intro-end listener for SurvivalView.CloudSpawner, shaped like the BubbleSpawner branch of
 * BubbleSpawnerAndWelcomeBalloonScaleEndListener. It runs both frame loops on every end of the
 * intro, with no running check. Animator calls onAnimationEnd after a cancel too.
 */
package unnamed;

import android.animation.Animator;
import android.widget.ImageView;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * When the CloudSpawner intro ends, starts the looping frames of its flash and mask views.
 */
public class CloudSpawnerIntroEndListener implements Animator.AnimatorListener {
    public final SurvivalView.CloudSpawner owner;
    public final ImageView flash;
    public final ImageView mask;

    public CloudSpawnerIntroEndListener(SurvivalView.CloudSpawner owner, ImageView flash, ImageView mask) {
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
        // flash cycles getShapeResIds at getBounceDuration, and mask cycles getFlyerResIds at
        // getStepDelay.
        SurvivalView.CloudSpawner.playFrames(owner, flash, SurvivalView.CloudSpawner.getShapeResIds(owner), SurvivalView.CloudSpawner.getBounceDuration(owner));
        SurvivalView.CloudSpawner.playFrames(owner, mask, SurvivalView.CloudSpawner.getFlyerResIds(owner), SurvivalView.CloudSpawner.getStepDelay(owner));
    }
}
