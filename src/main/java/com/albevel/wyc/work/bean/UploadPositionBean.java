package com.albevel.wyc.work.bean;

import com.amap.api.navi.model.AMapNaviLocation;
import java.util.List;

/**
 * Buffered navigation fixes of an order, sent as the track upload body.
 */
public class UploadPositionBean {
    public String orderId;
    public List<AMapNaviLocation> data;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<AMapNaviLocation> getData() {
        return data;
    }

    /**
     * Keeps the list itself; clearing or reusing it before the body is written changes the upload.
     */
    public void setData(List<AMapNaviLocation> data) {
        this.data = data;
    }
}
