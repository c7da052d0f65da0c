package unnamed;

import io.reactivex.disposables.Disposable;

// SubscribeAdapter's Disposable checks, on a plain field; other files use RxJava's DisposableHelper.
public final class DisposableHelper {
    public static final Disposable DISPOSED = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;

    public static boolean setOnce(Disposable current, Disposable next) {
        return io.reactivex.internal.disposables.DisposableHelper.validate(current, next);
    }
}
