// Stand-in for the AMap 3D map SDK (its map renderer can't be had here): a marker image, named by
// its drawable resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
