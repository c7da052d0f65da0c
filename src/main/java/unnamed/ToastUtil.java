package unnamed;

import android.widget.Toast;

import com.fentalix.teethsurvival.base.MyApp;

/**
 * Shows short toasts through the application context.
 */
public class ToastUtil {

    /**
     * Needs no Activity, since the app instance is the context; resId must name a string resource.
     */
    public static void showToast(int resId) {
        Toast.makeText(MyApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
