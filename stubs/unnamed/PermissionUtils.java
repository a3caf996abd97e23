// Stand-in for the permission helper library (PermissionUtils): permission(groups), callback(callback),
// request() checks the permissions on the top activity and asks for the missing ones;
// launchAppDetailsSettings() opens the app's settings.
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PermissionUtils {

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private final String[] groups;
    private SimpleCallback callback;

    private PermissionUtils(String[] groups) {
        this.groups = groups;
    }

    /** Permission groups: "STORAGE", "CAMERA". */
    public static PermissionUtils permission(String... groups) {
        return new PermissionUtils(groups);
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /** onGranted when every permission is held, else asks for the missing ones. */
    public void request() {
        Activity activity = AppManager.top();
        List<String> missing = new ArrayList<>();
        if (activity != null) {
            for (String permission : permissions()) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (activity != null && missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // Without a ComponentActivity on top, this stub reports denial at once, unlike the
        // library, which asks through its own transparent activity.
        if (!(activity instanceof ComponentActivity)) {
            callback.onDenied();
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "PermissionUtils#" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        if (!result.isEmpty() && !result.containsValue(false)) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private List<String> permissions() {
        List<String> permissions = new ArrayList<>();
        // A STORAGE group yields only READ_MEDIA_IMAGES or READ_EXTERNAL_STORAGE here, unlike the
        // library, whose group also holds WRITE_EXTERNAL_STORAGE.
        for (String group : groups) {
            if ("CAMERA".equals(group)) {
                permissions.add(Manifest.permission.CAMERA);
            } else if ("STORAGE".equals(group)) {
                // READ_MEDIA_IMAGES from Android 13 on
                permissions.add(Build.VERSION.SDK_INT >= 33
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        return permissions;
    }

    /** Opens this app's page in the system settings. */
    public static void launchAppDetailsSettings() {
        // This stub needs an activity on top and does nothing without one, unlike the library,
        // which starts settings from the app context.
        Activity activity = AppManager.top();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
