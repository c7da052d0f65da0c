package unnamed;

import org.reactivestreams.Subscription;

// FlatMapCompletable's Subscription check, on a plain field; other files use RxJava's SubscriptionHelper.
public final class SubscriptionHelper {

    public static boolean setOnce(Subscription current, Subscription next) {
        return io.reactivex.internal.subscriptions.SubscriptionHelper.validate(current, next);
    }
}
