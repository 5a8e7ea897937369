/*
 * Checks the device's location setting by querying two LocationManager providers.
 */
package app.driver.face;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtils {

    /**
     * 系统定位开关：GPS 或网络定位任一打开即可
     */
    public static boolean isLocationEnabled(Context context) {
        // True means only that a provider is switched on, not that a position fix exists.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
