/*
 * Function from an int index to a non-null value of type T.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface IntMapper<T> {
    @NonNull
    T apply(int i);
}
