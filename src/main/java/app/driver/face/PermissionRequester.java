/*
 * Asks for runtime permissions in a chain: the base list first, then fine location, then
 * background location, each with its own request code for the result callback. A step that raises
 * a dialog returns without trying the later steps, so the chain only moves on when nothing from
 * the earlier step is missing. Denied entries gather in the shared deniedPermissions list, which
 * requestPermissionList turns into the request.
 */
package app.driver.face;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    public Activity activity;
    public List<String> deniedPermissions = new ArrayList<>();
    public String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    public String[] basePermissions = new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.INTERNET", "android.permission.CHANGE_WIFI_STATE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};
    public String[] backgroundPermissions = new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"};
    public String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public PermissionRequester(Activity context) {
        this.activity = context;
    }

    public void requestPermissions() {
        for (int i = 0; i < this.basePermissions.length; i++) {
            // Any value other than PERMISSION_GRANTED counts as denied.
            if (ContextCompat.checkSelfPermission(this.activity, this.basePermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                this.deniedPermissions.add(this.basePermissions[i]);
            }
        }
        // requestPermissions does not clear deniedPermissions first, so on a repeat call the
        // entries from the earlier call are still in the list.
        if (this.deniedPermissions.size() > 0) {
            requestPermissionList(this.activity);
        } else {
            requestLocationPermission();
        }
    }

    /**
     * target only sets the activity that asks; the permissions always come from deniedPermissions.
     */
    public void requestPermissionList(Activity target) {
        List<String> list = this.deniedPermissions;
        ActivityCompat.requestPermissions(target, list.toArray(new String[list.size()]), 10008);
    }

    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.activity, this.locationPermissions, 10009);
        } else {
            requestBackgroundLocation();
        }
    }

    public void requestBackgroundLocation() {
        // When reached from requestLocationPermission, fine location is already held.
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.activity, this.backgroundPermissions, 10010);
        }
    }

    public void requestStoragePermissions() {
        // Unlike requestPermissions, this clears the list so only the two storage permissions can
        // be asked for.
        this.deniedPermissions.clear();
        for (int i = 0; i < this.storagePermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this.activity, this.storagePermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                this.deniedPermissions.add(this.storagePermissions[i]);
            }
        }
        if (this.deniedPermissions.size() > 0) {
            requestPermissionList(this.activity);
        }
    }
}
