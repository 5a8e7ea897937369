// Stand-in for the AMap search SDK (its remote search service can't be had here): a place found by
// PoiSearch. The search here knows a place's title, city and position only; the other address parts
// are empty.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String cityName;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, String cityName, LatLonPoint latLonPoint) {
        this.title = title;
        this.cityName = cityName;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return "";
    }

    public String getAdName() {
        return "";
    }

    public String getDirection() {
        return "";
    }

    public String getSnippet() {
        return "";
    }
}
