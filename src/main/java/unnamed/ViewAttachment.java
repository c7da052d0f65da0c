/*
 * A plain immutable pair. Nothing checks at construction that child really belongs to parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

// A child view and the parent it is attached to, for ViewRemover to detach.
public class ViewAttachment {
    public final ViewGroup parent;
    public final View child;

    public ViewAttachment(ViewGroup parent, View child) {
        this.parent = parent;
        this.child = child;
    }
}
