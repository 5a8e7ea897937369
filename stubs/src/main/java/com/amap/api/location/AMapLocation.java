// Stand-in for the AMap location SDK (its positioning service can't be had here): a fix is an
// android.location.Location taken from Android's LocationManager, with the AMap extras the app reads.
// GPS fixes carry no address or city (empty unless set), never fail (error code 0) and count as
// good-signal, trusted fixes.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int TRUSTED_LEVEL_HIGH = 1;

    private String address = "";
    private String city = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getErrorCode() {
        return 0;
    }

    public int getGpsAccuracyStatus() {
        return GPS_ACCURACY_GOOD;
    }

    public int getTrustedLevel() {
        return TRUSTED_LEVEL_HIGH;
    }
}
