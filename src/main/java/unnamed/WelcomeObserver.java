/*
 * Observer that calls Welcome.startMain for every value it receives; release on completion or
 * error comes from BaseObserver.
 */
package unnamed;

import com.fentalix.teethsurvival.Welcome;

/**
 * Welcome页消息处理者
 *
 */
public class WelcomeObserver extends BaseObserver<Long> {

    public final Welcome welcome;

    public WelcomeObserver(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onNext(Long aLong) {
        super.onNext(aLong);
        Welcome.startMain(welcome);
    }
}
