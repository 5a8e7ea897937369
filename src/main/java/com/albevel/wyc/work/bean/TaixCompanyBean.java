package com.albevel.wyc.work.bean;

/**
 * Taxi company list; callers only use the item class.
 */
public class TaixCompanyBean {
    /**
     * One taxi company.
     */
    public static class DataDTO {
        public String companyName;
        /**
         * id is text; send it back as received.
         */
        public String id;

        public String getCompanyName() {
            return companyName;
        }

        public String getId() {
            return id;
        }
    }
}
