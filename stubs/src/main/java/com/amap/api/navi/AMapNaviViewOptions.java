// Stand-in for the AMap navigation SDK (its navigation view can't be had here): how the navigation
// view should look; kept in public fields, as set.
package com.amap.api.navi;

import android.graphics.Bitmap;

/**
 * Each setter writes its public field without checks, and no getters exist, so the app and tests
 * read these fields directly; a bitmap is kept by reference and stays null until set.
 */
public class AMapNaviViewOptions {
    public boolean afterRouteAutoGray;
    public boolean autoDrawRoute;
    public boolean autoLockCar;
    public Bitmap carBitmap;
    public boolean compassEnabled;
    public Bitmap endPointBitmap;
    public boolean layoutVisible = true;
    public boolean routeListButtonShow;
    public boolean settingMenuEnabled;
    public Bitmap startPointBitmap;
    public boolean trafficLayerEnabled;

    public void setAfterRouteAutoGray(boolean afterRouteAutoGray) {
        this.afterRouteAutoGray = afterRouteAutoGray;
    }

    public void setAutoDrawRoute(boolean autoDrawRoute) {
        this.autoDrawRoute = autoDrawRoute;
    }

    public void setAutoLockCar(boolean autoLockCar) {
        this.autoLockCar = autoLockCar;
    }

    public void setCarBitmap(Bitmap carBitmap) {
        this.carBitmap = carBitmap;
    }

    public void setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
    }

    public void setEndPointBitmap(Bitmap endPointBitmap) {
        this.endPointBitmap = endPointBitmap;
    }

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    public void setRouteListButtonShow(boolean routeListButtonShow) {
        this.routeListButtonShow = routeListButtonShow;
    }

    public void setSettingMenuEnabled(boolean settingMenuEnabled) {
        this.settingMenuEnabled = settingMenuEnabled;
    }

    public void setStartPointBitmap(Bitmap startPointBitmap) {
        this.startPointBitmap = startPointBitmap;
    }

    public void setTrafficLayerEnabled(boolean trafficLayerEnabled) {
        this.trafficLayerEnabled = trafficLayerEnabled;
    }
}
