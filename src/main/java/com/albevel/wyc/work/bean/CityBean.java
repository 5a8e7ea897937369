package com.albevel.wyc.work.bean;

/**
 * Area list; callers only use the item class.
 */
public class CityBean {
    /**
     * One area: its code (id) and name.
     */
    public static class DataDTO {
        /**
         * The code is text, so compare it as a string.
         */
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
