/*
 * Shows a short toast on the top activity, or on the application context when no activity is on
 * top.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(String message) {
        Activity top = AppManager.top();
        Context context = top != null ? top : PreferenceStore.getContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
