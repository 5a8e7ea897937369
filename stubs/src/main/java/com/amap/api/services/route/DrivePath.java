// Stand-in for the AMap search SDK (its remote route planning can't be had here): one driving route,
// by its length in metres.
package com.amap.api.services.route;

public class DrivePath {
    private final float distance;

    DrivePath(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
