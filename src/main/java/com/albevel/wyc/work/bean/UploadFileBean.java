package com.albevel.wyc.work.bean;

/**
 * Answer to a log upload; nothing in it is read.
 */
public class UploadFileBean {
    /**
     * Primitive, so a missing code reads 0.
     */
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
