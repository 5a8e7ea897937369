// Stand-in for the AMap navigation SDK (its route engine and voice can't be had here): a route is
// the straight lines from the start through the waypoints to the end. Positions come from Android's
// own LocationManager (GPS provider, once a second on the main looper, from the first listener on);
// each is reported as an AMapNaviLocation and, while navigating, with what is left of the route.
// Callbacks are posted on the main looper. The voice toggles are flags.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    // Error code of a calculation with no start or no end to route between.
    public static final int ERROR_NO_START_OR_END = -1;
    // Speed assumed for the time left of a route, in metres per second (36 km/h).
    private static final double ASSUMED_SPEED = 10;

    private static AMapNavi instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final LocationListener gpsListener = this::onFix;
    private AMapNaviPath naviPath;
    private AMapNaviLocation lastLocation;
    private int lastRouteId;
    public boolean navigating;
    public boolean speaking = true;
    public boolean useInnerVoice;

    private AMapNavi(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * One engine per application; a new application (as each Robolectric test has) gets a new one.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
        if (listeners.size() == 1) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener, Looper.getMainLooper());
        }
        handler.post(listener::onInitNaviSuccess);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The start is the first of {@code from}, or the last position when there is none.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        NaviLatLng start = from != null && !from.isEmpty() && from.get(0) != null ? from.get(0)
                : lastLocation != null ? lastLocation.getCoord() : null;
        if (start == null || to == null || to.isEmpty()) {
            handler.post(() -> {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteFailure(ERROR_NO_START_OR_END);
                }
            });
            return true;
        }
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(start);
        if (wayPoints != null) {
            coords.addAll(wayPoints);
        }
        coords.add(to.get(to.size() - 1));
        AMapNaviPath path = new AMapNaviPath(coords);
        int[] routeIds = {++lastRouteId};
        handler.post(() -> {
            naviPath = path;
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onCalculateRouteSuccess(routeIds);
                listener.onCalculateRouteSuccess(new AMapCalcRouteResult());
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /**
     * The navi type is ignored, so emulated and real navigation both follow GPS fixes, unlike
     * AMap, whose emulator mode drives along the route by itself.
     */
    public boolean startNavi(int naviType) {
        navigating = naviPath != null;
        return navigating;
    }

    public void stopNavi() {
        navigating = false;
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    private void onFix(Location fix) {
        AMapNaviLocation location = new AMapNaviLocation();
        location.setCoord(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
        location.setBearing(fix.getBearing());
        location.setSpeed(fix.getSpeed());
        location.setTime(fix.getTime());
        location.setAccuracy(fix.getAccuracy());
        lastLocation = location;
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChange(location);
        }
        if (navigating) {
            // What is left: from the position to each route point after the start, in order.
            double distance = 0;
            NaviLatLng previous = location.getCoord();
            List<NaviLatLng> coords = naviPath.getCoordList();
            for (int i = 1; i < coords.size(); i++) {
                distance += haversine(previous, coords.get(i));
                previous = coords.get(i);
            }
            NaviInfo info = new NaviInfo((int) Math.round(distance), (int) Math.round(distance / ASSUMED_SPEED));
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onNaviInfoUpdate(info);
            }
        }
    }

    // Great-circle distance in metres on a sphere of 6378.137 km.
    private static double haversine(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }
}
