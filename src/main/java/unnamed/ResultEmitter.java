package unnamed;

import io.reactivex.disposables.Disposable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.functions.Cancellable;

/**
 * Emitter that carries only terminal signals, an error or a completion, plus a Disposable or
 * Cancellable bound to it.
 */
public interface ResultEmitter {

  /**
   * Returns true if the downstream disposed the sequence.
   *
   * @return true if the downstream disposed the sequence
   */
  boolean isDisposed();
  
  /**
   * Sets the Disposable that should be bound to this ResultEmitter instance.
   * 
   * @param d
   *            the Disposable, null is allowed
   */
  void setDisposable(@Nullable Disposable d);

  /**
   * Sets the Cancellable that should be bound to this ResultEmitter instance.
   *
   * @param c
   *            the Cancellable, null is allowed
   */
  void setCancellable(@Nullable Cancellable c);

  /**
   * Signal a Throwable exception.
   * 
   * @param t the Throwable to signal, not null
   */
  void onError(@NonNull Throwable t);

  /**
   * Signal a completion.
   */
  void onComplete();

  /**
   * Tries to emit an error if possible, otherwise returns false.
   *
   * @param t
   *            the exception to emit
   * @return true if successful
   */
  boolean tryOnError(@NonNull Throwable t);
}
