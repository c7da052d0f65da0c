/*
 * Ends the CloudSpawner's intro. The running flag is cleared before the fade starts, and the intro
 * delay is reused as the fade length.
 */
package unnamed;

import android.view.View;

import com.fentalix.teethsurvival.view.SurvivalView;

/**
 * Marks the CloudSpawner as stopped, then fades its intro view out over the intro delay.
 */
public class FadeOutTask implements Runnable {
    public final SurvivalView.CloudSpawner owner;
    public final View view;

    public FadeOutTask(SurvivalView.CloudSpawner owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        SurvivalView.CloudSpawner.setRunning(owner, false);
        view.animate().alpha(0.0f).setDuration(SurvivalView.CloudSpawner.getIntroDelay(owner));
    }
}
