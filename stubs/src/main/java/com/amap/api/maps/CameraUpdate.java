// Stand-in for the AMap 3D map SDK (its map renderer can't be had here): one camera change as asked
// for; the fields not asked for stay null (zoom, target, bounds).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    public final Float zoom;
    public final LatLng target;
    public final LatLngBounds bounds;
    public final int padding;

    CameraUpdate(Float zoom, LatLng target, LatLngBounds bounds, int padding) {
        this.zoom = zoom;
        this.target = target;
        this.bounds = bounds;
        this.padding = padding;
    }
}
