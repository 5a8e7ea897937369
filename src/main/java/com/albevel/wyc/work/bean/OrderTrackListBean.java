package com.albevel.wyc.work.bean;

/**
 * Order track; callers only use the point class.
 */
public class OrderTrackListBean {
    /**
     * One track point, coordinates as numeric strings.
     */
    public static class DataBean {
        /**
         * Coordinates are text; parse each one before building a map point, since null or
         * non-numeric text throws.
         */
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
