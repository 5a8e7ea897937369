/*
 * Carries a new destination as plain strings: coordinates and the address text.
 */
package com.albevel.wyc.work.bean;

/**
 * EventBus event: the passenger changed the destination.
 */
public class ChangeAddresssBean {
    /**
     * Latitude and longitude are Strings, not numbers, so a receiver must parse them before doing
     * any map or distance work.
     */
    public String lat;
    public String lng;
    public String endAddress;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }
}
