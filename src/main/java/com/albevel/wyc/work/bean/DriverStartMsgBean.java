/*
 * Carries a driver's actual starting place name and its longitude and latitude as one value built
 * through the constructor. There is no no-argument constructor, so every instance starts with all
 * three values supplied.
 */
package com.albevel.wyc.work.bean;

public class DriverStartMsgBean {
    // 司机实际开始地址
    public String actualStartPlace;
    // 司机实际开始经纬度
    public double actualStartLng;
    // 司机实际开始经纬度
    public double actualStartLat;

    /**
     * Argument order is place, then longitude, then latitude. Swapping the two doubles still
     * compiles: (name, 31.2, 121.5) stores 31.2 as the longitude.
     */
    public DriverStartMsgBean(String actualStartPlace, double actualStartLng, double actualStartLat) {
        this.actualStartPlace = actualStartPlace;
        this.actualStartLng = actualStartLng;
        this.actualStartLat = actualStartLat;
    }

    public String getActualStartPlace() {
        return actualStartPlace;
    }

    public void setActualStartPlace(String actualStartPlace) {
        this.actualStartPlace = actualStartPlace;
    }

    public double getActualStartLng() {
        return actualStartLng;
    }

    public void setActualStartLng(double actualStartLng) {
        this.actualStartLng = actualStartLng;
    }

    public double getActualStartLat() {
        return actualStartLat;
    }

    public void setActualStartLat(double actualStartLat) {
        this.actualStartLat = actualStartLat;
    }
}
