package com.albevel.wyc.work.bean;

import java.io.Serializable;

/**
 * Articles; callers only use the item class.
 */
public class GzflBean {
    /**
     * One article: title and HTML content.
     */
    public static class DataDTO implements Serializable {
        /**
         * Static nested, so it serializes without GzflBean, which is not Serializable.
         */
        public String atrTitle;
        public String atrContent;

        public String getAtrTitle() {
            return atrTitle;
        }

        public String getAtrContent() {
            return atrContent;
        }
    }
}
