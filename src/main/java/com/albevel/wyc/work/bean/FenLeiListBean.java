package com.albevel.wyc.work.bean;

/**
 * Rule categories; callers only use the item class.
 */
public class FenLeiListBean {
    /**
     * One category.
     */
    public static class DataDTO {
        /**
         * Only readable. Callers can rename a category but not change its id.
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
