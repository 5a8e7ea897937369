package com.albevel.wyc.work.bean;

/**
 * Captcha answer; callers only use the payload class.
 */
public class YzmBean {
    /**
     * Captcha image (base64) and the key sent back with the SMS request.
     */
    public static class DataDTO {
        /**
         * This is base64 text, not a URL, and it is decoded before the picture can be shown.
         */
        public String image;
        public String key;

        public String getImage() {
            return image;
        }

        public String getKey() {
            return key;
        }
    }
}
