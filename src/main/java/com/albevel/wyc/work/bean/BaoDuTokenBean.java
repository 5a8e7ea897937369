package com.albevel.wyc.work.bean;

/**
 * Baidu OAuth token answer.
 */
public class BaoDuTokenBean {
    /**
     * The field name matches the answer's JSON key. It stays null if no token was returned.
     */
    public String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
