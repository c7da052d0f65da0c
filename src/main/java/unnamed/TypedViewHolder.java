/*
 * A mutable single-slot box for a view of type T: null counts as empty, and holds compares by
 * reference, not equals.
 */
package unnamed;

import android.view.View;

public class TypedViewHolder<T extends View> {
    private T value;

    public TypedViewHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }

    public boolean holds(View view) {
        return value == view;
    }
}
