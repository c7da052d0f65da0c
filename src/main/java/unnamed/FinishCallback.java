/*
 * Closes the Welcome screen whenever the observed source emits a Long, after first passing the
 * value to BaseObserver's own onNext.
 */
package unnamed;

import com.fentalix.teethsurvival.Welcome;

/**
 * Closes the splash screen when its timer fires, once MainActivity has been started.
 */
public class FinishCallback extends BaseObserver<Long> {

    public final Welcome welcome;

    public FinishCallback(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onNext(Long aLong) {
        super.onNext(aLong);
        welcome.finish();
    }
}
