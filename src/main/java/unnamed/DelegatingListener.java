/*
 * Defers each event by posting, through ThreadUtil, a NativeAdListenerRunnable built from this
 * listener and that event.
 */
package unnamed;

public class DelegatingListener implements EventListener
{
      public final EventHub delegate;

      public DelegatingListener(final EventHub delegate)
      {
            this.delegate = delegate;
      }

      @Override
      public void onEvent(final Event event)
      {
            ThreadUtil.post(new NativeAdListenerRunnable(this, event));
      }
}
