package app.common.lib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PhoneUtils {

    /**
     * Calls phone directly when the app holds CALL_PHONE; otherwise opens the dialer with the
     * number filled in, so the user places the call.
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_CALL without CALL_PHONE granted throws SecurityException, so the dialer is the
        // fallback.
        String action = activity.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        Intent intent = new Intent(action, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
