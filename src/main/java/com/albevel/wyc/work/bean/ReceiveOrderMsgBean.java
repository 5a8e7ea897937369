package com.albevel.wyc.work.bean;

/**
 * Socket message type "1": an order given to this driver.
 */
public class ReceiveOrderMsgBean {
    /**
     * Text type; test it with "1".equals(type), which is also null-safe.
     */
    public String type;
    public String oderId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOderId() {
        return oderId;
    }
}
