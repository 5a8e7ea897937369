/*
 * Holds code, msg and access_token as strings, read only through getters.
 */
package com.albevel.wyc.work.bean;

/**
 * Face-verification access token answer; code "0" is success.
 */
public class TxAccessTokenBean {
    /**
     * A String, so a success check must use "0".equals(code), not ==.
     */
    public String code;
    public String msg;
    public String access_token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccess_token() {
        return access_token;
    }
}
