/*
 * Maps four integer thresholds to string resource ids, filled once in the constructor; SparseArray
 * keeps the keys sorted whatever the put order.
 */
package unnamed;

import android.util.SparseArray;

import com.fentalix.teethsurvival.R;

/**
 * The result dialog's first message for each level threshold, with keys in ascending order.
 */
public class FirstIntegerArray extends SparseArray<Integer> {

    public FirstIntegerArray() {
        put(0, R.string.result_msg_1);
        put(5, R.string.result_msg_2);
        put(10, R.string.result_msg_3);
        put(20, R.string.result_msg_4);
    }
}
