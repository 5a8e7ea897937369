package com.albevel.wyc.work.bean;

/**
 * Notice to confirm: code plus a data object with HTML content and a link.
 */
public class YanQianBean {
    public int code;
    public String msg;
    /**
     * data stays null when the answer has no data object, so check it before calling getContent or
     * getUrl.
     */
    public DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * This is the only setter; content and url are filled from the JSON alone.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Notice body (HTML) and the page it links to.
     */
    public static class DataDTO {
        public String content;
        public String url;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
