package app.driver.core.util;

import com.albevel.wyc.base.MyApp;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

/**
 * Sets up the home map.
 */
public class MapHelper {

    /**
     * Replaced on every init call.
     */
    public AMap aMap;

    /**
     * Keeps the map and centres it on the last known fix; with no fix yet the camera stays where
     * it is.
     */
    public void init(AMap aMap) {
        this.aMap = aMap;
        AMapLocation location = MyApp.getApplications().getaMapLocation();
        if (location != null) {
            // moveCamera jumps without animation and keeps the current zoom level.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }
}
