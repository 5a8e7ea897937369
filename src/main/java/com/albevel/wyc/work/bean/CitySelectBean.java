package com.albevel.wyc.work.bean;

import java.util.List;

/**
 * Cities grouped by initial letter.
 */
public class CitySelectBean {
    public List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * One letter group: the letter and its city names.
     */
    public static class CityBean {
        public String title;
        /**
         * CitySelectBaseAdapter loops over this list without a null check, so every group needs a
         * list, even an empty one. Its order is the display order.
         */
        public List<String> lists;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getLists() {
            return lists;
        }
    }
}
