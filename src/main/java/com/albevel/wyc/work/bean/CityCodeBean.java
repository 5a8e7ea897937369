package com.albevel.wyc.work.bean;

/**
 * City list for registration; callers only use the item class.
 */
public class CityCodeBean {
    /**
     * One city: its name and code.
     */
    public static class DataDTO {
        public String cityName;
        /**
         * The code is text. Pass it on as received.
         */
        public String cityCode;

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
