/*
 * Receives the application context through init.
 */
package unnamed;

import android.content.Context;

public interface AdvertiserAgent {
    void init(Context applicationContext);
}
