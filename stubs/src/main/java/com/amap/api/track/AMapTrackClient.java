// Stand-in for the AMap track SDK (its remote track service can't be had here): a small working
// replacement kept in memory for the process. Terminals are names with ids, per service id; while
// gathering, the fixes of Android's own LocationManager (GPS provider, on the main looper at the
// gather interval, plus the last known fix at start) are kept as the terminal's points, and the
// track's notification is shown through the NotificationManager while it runs; the distance
// of a time range is the sum of the haversine lines between the points whose fix time falls in it.
// Answers are posted on the main looper with the codes TrackService checks.
package com.amap.api.track;

import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMapTrackClient {
    public static final int START_TRACK_SUCCESS = 2005;
    public static final int START_TRACK_ALREADY_STARTED = 2007;
    public static final int START_GATHER_ALREADY_STARTED = 2009;
    public static final int START_GATHER_SUCCESS = 2010;
    public static final int STOP_GATHER_SUCCESS = 2013;
    public static final int STOP_TRACK_SUCCESS = 2014;

    // service id -> (terminal name -> terminal id)
    private static final Map<Long, Map<String, Long>> terminals = new HashMap<>();
    // terminal id -> gathered fixes, in the order received
    private static final Map<Long, List<Location>> points = new HashMap<>();
    private static long lastTid;

    private final LocationManager locationManager;
    private final NotificationManager notificationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener gpsListener = this::record;
    private long gatherIntervalMillis = 5000;
    /**
     * The pack interval and cache size are kept but never read. Fixes are stored in memory as they
     * come, rather than cached and uploaded in packs as the real track service does.
     */
    private int packIntervalSeconds = 30;
    private int cacheSize;
    private TrackParam trackParam;
    private boolean gathering;

    public AMapTrackClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setInterval(int gatherIntervalSeconds, int packIntervalSeconds) {
        gatherIntervalMillis = gatherIntervalSeconds * 1000L;
        this.packIntervalSeconds = packIntervalSeconds;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
        int code = trackParam != null ? START_TRACK_ALREADY_STARTED : START_TRACK_SUCCESS;
        trackParam = param;
        // The track service runs in the foreground with the caller's notification.
        if (param.getNotification() != null) {
            notificationManager.notify((int) param.getSid(), param.getNotification());
        }
        handler.post(() -> listener.onStartTrackCallback(code, "start track"));
    }

    public void startGather(OnTrackLifecycleListener listener) {
        int code = gathering ? START_GATHER_ALREADY_STARTED : START_GATHER_SUCCESS;
        if (!gathering) {
            gathering = true;
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                record(last);
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gatherIntervalMillis, 0,
                    gpsListener, Looper.getMainLooper());
        }
        handler.post(() -> listener.onStartGatherCallback(code, "start gather"));
    }

    public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
        locationManager.removeUpdates(gpsListener);
        gathering = false;
        if (trackParam != null) {
            notificationManager.cancel((int) trackParam.getSid());
        }
        trackParam = null;
        handler.post(() -> {
            listener.onStopGatherCallback(STOP_GATHER_SUCCESS, "stop gather");
            listener.onStopTrackCallback(STOP_TRACK_SUCCESS, "stop track");
        });
    }

    public void queryTerminal(QueryTerminalRequest request, OnTrackListener listener) {
        Long tid = terminals.getOrDefault(request.getSid(), new HashMap<>()).get(request.getTerminal());
        QueryTerminalResponse response = new QueryTerminalResponse(tid == null ? 0 : tid);
        handler.post(() -> listener.onQueryTerminalCallback(response));
    }

    public void addTerminal(AddTerminalRequest request, OnTrackListener listener) {
        Map<String, Long> names = terminals.computeIfAbsent(request.getSid(), sid -> new HashMap<>());
        AddTerminalResponse response = names.containsKey(request.getTerminal())
                ? new AddTerminalResponse(false, 0) : new AddTerminalResponse(true, ++lastTid);
        if (response.isSuccess()) {
            names.put(request.getTerminal(), response.getTid());
        }
        handler.post(() -> listener.onCreateTerminalCallback(response));
    }

    public void queryDistance(DistanceRequest request, OnTrackListener listener) {
        double distance = 0;
        Location previous = null;
        for (Location point : points.getOrDefault(request.getTid(), new ArrayList<>())) {
            if (point.getTime() >= request.getStartTime() && point.getTime() <= request.getEndTime()) {
                if (previous != null) {
                    distance += haversine(previous, point);
                }
                previous = point;
            }
        }
        DistanceResponse response = new DistanceResponse(distance);
        handler.post(() -> listener.onDistanceCallback(response));
    }

    private void record(Location fix) {
        points.computeIfAbsent(trackParam.getTid(), tid -> new ArrayList<>()).add(new Location(fix));
    }

    // Great-circle distance in metres on a sphere of 6378.137 km.
    private static double haversine(Location a, Location b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }
}
