/*
 * Callback interface for a StateOwner's lifecycle and playback changes. Every method receives the
 * source, onError also gets error details, and onVisibilityChanged also gets the new visibility.
 */
package unnamed;

public interface StateListener
{
    void onError(final ErrorInfo error, final StateOwner source);
    
    void onFinish(final StateOwner source);
    
    void onLoad(final StateOwner source);
    
    void onPause(final StateOwner source);
    
    void onPlay(final StateOwner source);
    
    void onReady(final StateOwner source);
    
    void onResume(final StateOwner source);
    
    void onStop(final StateOwner source);
    
    void onVisibilityChanged(final boolean visible, final StateOwner source);
}
