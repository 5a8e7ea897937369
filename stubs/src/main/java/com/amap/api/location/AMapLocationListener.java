// Stand-in for the AMap location SDK (its positioning service can't be had here): receives each fix
// of an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
