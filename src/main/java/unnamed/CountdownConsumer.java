/*
 * Observer of a stream of Long ticks. In onSubscribe and onComplete, BaseObserver's handling runs
 * first, then the activity is updated.
 */
package unnamed;

import com.fentalix.teethsurvival.MainActivity;

import io.reactivex.disposables.Disposable;

/**
 * Exit countdown of the main screen: while it runs isExit is set and txt_time_count shows the
 * seconds left; after the last tick the activity is reset and moved to the back.
 */
public class CountdownConsumer extends BaseObserver<Long> {

    public final MainActivity activity;
    public final int count;

    public CountdownConsumer(MainActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onSubscribe(Disposable subscription) {
        super.onSubscribe(subscription);
        MainActivity.setExit(activity, true);
    }

    @Override
    public void onNext(Long tick) {
        // Shows count minus the tick. Example: with count 5, tick 0 shows 5 and tick 4 shows 1.
        MainActivity.getTimeCountText(activity).setText(String.valueOf(count - tick));
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Runs only after super.onComplete has returned.
        MainActivity.accessResetAndMinimize(activity);
    }
}
