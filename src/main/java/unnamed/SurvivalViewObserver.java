/*
 * On each emitted value, which it ignores, tells the view's status listener, if one is set,
 * whether the cursor's phase is other than 3.
 */
package unnamed;

import com.fentalix.teethsurvival.view.SurvivalView;

public class SurvivalViewObserver extends BaseObserver<Long> {

    public final SurvivalView view;

    public SurvivalViewObserver(SurvivalView view, Scheduler scheduler) {
        super(scheduler);
        this.view = view;
    }

    @Override
    public void onNext(Long value) {
        if (SurvivalView.getStatusListener(view) != null) {
            SurvivalView.getStatusListener(view).onStatusChanged(SurvivalView.getCursor(view).phase != 3);
        }
    }
}
