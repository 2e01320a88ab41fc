// Stand-in for the marshmallow permission helper library, which no registry here serves: an activity
// that asks Android for runtime permissions and hands the answer to a PermissionResult.
package permission.auron.com.marshmallowpermissionhelper;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ActivityManagePermission extends AppCompatActivity {
    private static final int PERMISSIONS_REQUEST_CODE = 100;

    private PermissionResult permissionResult;

    /** Asks for those of the permissions that are not granted yet; all granted already: permissionGranted at once. */
    public void askCompactPermissions(String[] permissions, PermissionResult permissionResult) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionResult.permissionGranted();
            return;
        }
        this.permissionResult = permissionResult;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE || permissionResult == null) {
            return;
        }
        boolean granted = true;
        boolean foreverDenied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // Android shows no rationale any more once the user chose "don't ask again".
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    foreverDenied = true;
                }
            }
        }
        if (granted) {
            permissionResult.permissionGranted();
        } else if (foreverDenied) {
            permissionResult.permissionForeverDenied();
        } else {
            permissionResult.permissionDenied();
        }
    }
}
