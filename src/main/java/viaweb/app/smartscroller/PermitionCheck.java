package viaweb.app.smartscroller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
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
        // From API 23 on, the grant is the one made on the system's write-settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(activity);
        }
        // Before that, true only when the permission state is PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_SETTINGS);
         return result == PackageManager.PERMISSION_GRANTED;
    }
    public void requestPermissionWriteSettings() {

        // Shows a rationale toast in place of the request. From API 23 on, the runtime request
        // cannot grant WRITE_SETTINGS, so the system's write-settings screen is opened. Otherwise
        // it requests with request code 1.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_SETTINGS)) {
            Toast.makeText(activity, "Write setting permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } else {
             ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 1);
        }
    }
}
