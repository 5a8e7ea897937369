package app.core.common.util;

import android.content.Context;
import android.graphics.Color;

import com.albevel.wyc.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * Draws a finished trip on a map: start and end markers and the driven track as one line.
 */
public class MapRouteHelper {

    /**
     * Each call adds another marker; markers added earlier stay on the map.
     */
    public void addStartMarker(LatLng latLng, AMap aMap, Context context) {
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_navi_start)));
    }

    public void addEndMarker(LatLng latLng, AMap aMap, Context context) {
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_navi_end)));
    }

    /**
     * One polyline through every point in order, 10px wide.
     */
    public void drawRoute(List<LatLng> points, AMap aMap) {
        // Points are joined in list order, so they must be in driving order. #ff3f9bff is ARGB
        // with alpha ff, so the line is opaque.
        aMap.addPolyline(new PolylineOptions().addAll(points).width(10).color(Color.parseColor("#ff3f9bff")));
    }
}
