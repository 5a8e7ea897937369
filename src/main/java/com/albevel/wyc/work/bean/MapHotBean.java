/*
 * Holds the heat-map answer as a list of DataBean points whose lat and lng are kept as strings.
 */
package com.albevel.wyc.work.bean;

import java.util.List;

/**
 * Heat-map answer: a list of points.
 */
public class MapHotBean {
    /**
     * Null when the answer has no data; each point's lat and lng must be parsed to numbers before
     * use as coordinates.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order start point, coordinates as numeric strings.
     */
    public static class DataBean {
        public String lat;
        public String lng;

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
    }
}
