/*
 * Maps an order offer from the socket: type, order id, start place, phone, distance and duration,
 * all kept as text.
 */
package com.albevel.wyc.work.bean;

/**
 * Socket message type "88": a new order offer. distance in metres, duration in minutes.
 */
public class TaixOrderBean {
    public String type;
    public String oderId;
    /**
     * Distance and duration arrive as text and must be parsed before any arithmetic; duration
     * alone has a setter, so a caller can replace it.
     */
    public String distance;
    public String expectStartPlace;
    public String phone;
    public String duration;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOderId() {
        return oderId;
    }

    public String getDistance() {
        return distance;
    }

    public String getExpectStartPlace() {
        return expectStartPlace;
    }

    public String getPhone() {
        return phone;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
