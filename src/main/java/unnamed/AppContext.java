/*
 * Holds the Application instance given at construction.
 */
package unnamed;

import android.app.Application;

public class AppContext {
    public final Application application;

    public AppContext(Application application) {
        this.application = application;
    }
}
