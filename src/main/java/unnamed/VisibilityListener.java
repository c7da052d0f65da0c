/*
 * Callbacks for the visible, hidden and destroyed states of any AdViewBase.
 */
package unnamed;

public interface VisibilityListener {
    void onVisible(AdViewBase<?> adView);

    void onHidden(AdViewBase<?> adView);

    void onDestroyed(AdViewBase<?> adView);
}
