/*
 * Picks a device identifier by platform level. From Android 10 up it reads ANDROID_ID. Below that
 * it reads the telephony id, taken from getImei on API 26 and up, and falls back to ANDROID_ID
 * when that gives nothing.
 */
package app.driver.face;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceIdUtils {

    /**
     * 获取唯一设备id
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        // Starting from "" means the permission early return below yields an empty id.
        String deviceId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // android 10以上取ANDROID_ID
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //6.0以上与6.0
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Without READ_PHONE_STATE on API 23 to 28, the method returns "" at once,
                    // without trying ANDROID_ID.
                    return deviceId;
                }
            }
            // Falls back to ANDROID_ID when the telephony id is null, or, on API 26 and up, when
            // getImei returns null (a CDMA-only phone).
            if (mTelephony.getDeviceId() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = mTelephony.getImei();
                } else {
                    deviceId = mTelephony.getDeviceId();
                }
            }
            // Both null and "" from the telephony branch fall through to ANDROID_ID.
            if (deviceId == null || deviceId.equals("")) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }

        return deviceId;
    }

}
