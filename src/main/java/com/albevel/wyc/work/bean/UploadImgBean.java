package com.albevel.wyc.work.bean;

/**
 * Image upload answer; callers only use the payload class.
 */
public class UploadImgBean {
    /**
     * Stored file address, sent back in later requests.
     */
    public static class DataBean {
        /**
         * Null when the answer lacks it; check before sending it on.
         */
        public String src;

        public String getSrc() {
            return src;
        }
    }
}
