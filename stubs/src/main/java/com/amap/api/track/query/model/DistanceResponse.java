// Stand-in for the AMap track SDK (its remote track service can't be had here): the distance in
// metres a terminal covered in the asked time range.
package com.amap.api.track.query.model;

public class DistanceResponse {
    private final double distance;

    public DistanceResponse(double distance) {
        this.distance = distance;
    }

    /**
     * Always true in this stub; the real response is false when the query failed.
     */
    public boolean isSuccess() {
        return true;
    }

    public double getDistance() {
        return distance;
    }
}
