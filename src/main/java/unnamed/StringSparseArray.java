package unnamed;

import android.util.SparseArray;

/**
 * Strings cached by resource id.
 */
public class StringSparseArray extends SparseArray<String> {
}
