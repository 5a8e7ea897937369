package com.albevel.wyc.work.bean;

import com.amap.api.navi.model.NaviLatLng;
import java.util.List;

/**
 * Planned route of an order, sent as the route upload body.
 */
public class SocketTongXianBean {
    public String orderId;
    public List<NaviLatLng> data;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<NaviLatLng> getData() {
        return data;
    }

    /**
     * Keeps the list itself; clearing it before the body is written empties the upload.
     */
    public void setData(List<NaviLatLng> data) {
        this.data = data;
    }
}
