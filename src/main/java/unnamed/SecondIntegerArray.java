/*
 * Filled once at construction; SparseArray keeps its keys sorted whatever the put order.
 */
package unnamed;

import android.util.SparseArray;

import com.fentalix.teethsurvival.R;

/**
 * The result dialog's second message for each level threshold: the same keys, in the same order,
 * as FirstIntegerArray.
 */
public class SecondIntegerArray extends SparseArray<Integer> {

    public SecondIntegerArray() {
        // Values are string resource ids; get on a key outside these four returns null.
        put(0, R.string.result_tip_1);
        put(5, R.string.result_tip_2);
        put(10, R.string.result_tip_3);
        put(20, R.string.result_tip_4);
    }
}
