/*
 * Pairs a message type string with a payload of type BaoBeiBean.DataDTO; both start null and have
 * setters.
 */
package com.albevel.wyc.work.bean;

/**
 * Socket message type "6": the checks now due.
 */
public class SbSocketBean {
    public String type;
    public BaoBeiBean.DataDTO data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BaoBeiBean.DataDTO getData() {
        return data;
    }

    public void setData(BaoBeiBean.DataDTO data) {
        this.data = data;
    }
}
