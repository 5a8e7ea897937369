package com.albevel.wyc.work.bean;

/**
 * WeChat OAuth token answer.
 */
public class WxReturnBean {
    /**
     * Only openid is mapped; other keys in the token answer are dropped.
     */
    public String openid;

    public String getOpenid() {
        return openid;
    }
}
