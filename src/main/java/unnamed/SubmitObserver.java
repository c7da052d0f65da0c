/*
 * Turns the delayed timer emission into a submit-success call on the dialog; the emitted Long is
 * not used.
 */
package unnamed;

import com.fentalix.teethsurvival.score.CommentDialog;

/**
 * Finishes a comment submit when its delay has passed; the subscription is kept in the dialog's
 * scheduler, so closing the dialog cancels it.
 */
public class SubmitObserver extends BaseObserver<Long> {

    public final CommentDialog dialog;

    public SubmitObserver(CommentDialog dialog, Scheduler scheduler) {
        super(scheduler);
        this.dialog = dialog;
    }

    @Override
    public void onNext(Long aLong) {
        // The base class handles the value before the dialog is notified.
        super.onNext(aLong);
        CommentDialog.dispatchSubmitSuccess(dialog);
    }
}
