// Stand-in for the AMap 3D map SDK (its map renderer can't be had here): the map controller of a
// MapView or AMapNaviView. Nothing is rendered; what is drawn (camera moves, tile overlays, markers,
// polylines) is recorded in the public lists below, in call order, so a test can look.
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    public final List<TileOverlayOptions> tileOverlays = new ArrayList<>();
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();

    public void moveCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    /**
     * Recorded the same as moveCamera and not animated, unlike AMap, which moves the camera
     * gradually.
     */
    public void animateCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        tileOverlays.add(options);
        return new TileOverlay(() -> tileOverlays.remove(options));
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return new Polyline(options);
    }
}
