package com.albevel.wyc.work.bean;

/**
 * Face record answer; code "0" is success.
 */
public class TxPhotoBean {
    public String code;
    public String msg;
    public ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Photo taken during the verification (base64).
     */
    public static class ResultBean {
        /**
         * Decode with Base64 before use; four characters carry three bytes, so the text is about a
         * third larger than the image.
         */
        public String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
