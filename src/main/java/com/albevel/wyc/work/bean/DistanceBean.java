package com.albevel.wyc.work.bean;

/**
 * EventBus event: the mileage measured by the track service, in metres.
 */
public class DistanceBean {
    /**
     * Metres, e.g. 2350.0 is 2.35 km.
     */
    public double mileage;

    public DistanceBean(double mileage) {
        this.mileage = mileage;
    }
}
