/*
 * Holds one search hit as its address text, a title and an AMap LatLonPoint; all three start null
 * and are filled through setters.
 */
package com.albevel.wyc.work.bean;

import com.amap.api.services.core.LatLonPoint;

/**
 * One place found by the address search.
 */
public class PoiBean {
    public String addRess;
    public String titlename;
    /**
     * Keeps the LatLonPoint reference given to setPoint rather than a copy of it.
     */
    public LatLonPoint point;

    public String getAddRess() {
        return addRess;
    }

    public void setAddRess(String addRess) {
        this.addRess = addRess;
    }

    public String getTitlename() {
        return titlename;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }
}
