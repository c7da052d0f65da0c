/*
 * Holds one Context, fixed at construction and exposed as a public final field.
 */
package unnamed;

import android.content.Context;

public class ContextInfo {
    public final Context context;

    public ContextInfo(Context context) {
        this.context = context;
    }
}
