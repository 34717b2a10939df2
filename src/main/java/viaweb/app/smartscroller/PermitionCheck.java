package viaweb.app.smartscroller;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Checks and requests WRITE_SETTINGS for the given activity.
 */
public class PermitionCheck {
    Activity activity;

    public PermitionCheck( Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionWriteSettings() {
        // True only when the permission state is PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_SETTINGS);
         return result == PackageManager.PERMISSION_GRANTED;
    }
    public void requestPermissionWriteSettings() {

        // Shows a rationale toast in place of the request. Otherwise it requests with request code
        // 1.
        if ((ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_SETTINGS))) {
            Toast.makeText(activity, "Write setting permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
             ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 1);
        }
    }
}
